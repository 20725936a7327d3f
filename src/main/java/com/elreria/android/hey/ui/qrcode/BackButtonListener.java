/*
 * Decides what the scan screen's back button does, checked in a fixed order: an active scan mode
 * is left first, then a screen opened from discovery returns to discovery, and otherwise the
 * host's drawer opens or the host activity finishes. When showType is TYPE_SCAN, the first two
 * branches are skipped and the drawer-or-finish branch runs.
 */
package com.elreria.android.hey.ui.qrcode;

import android.app.Activity;
import android.view.View;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.home.HomeBackListener;

class BackButtonListener implements View.OnClickListener {
    final ScanFragment scanFragment;

    BackButtonListener(ScanFragment fragment) {
        this.scanFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (scanFragment.scanMode && scanFragment.showType != ScanFragment.TYPE_SCAN) {
            // The flag is cleared before setScanMode so the fragment's state and its view mode
            // agree; the next press then falls through to the later branches.
            scanFragment.scanMode = false;
            scanFragment.setScanMode(scanFragment.scanMode);

        } else if (scanFragment.fromDiscovery && scanFragment.showType != ScanFragment.TYPE_SCAN) {
            // 返回发现界面
            PrefsStore.putUserBoolean(scanFragment.getActivity(), "isFromDiscory", false);

            if (scanFragment.getActivity() != null && scanFragment.getActivity() instanceof Activity || scanFragment.parentFragment != null) {
                ((HomeActivity) scanFragment.getActivity()).showDiscovery();
            }
        } else {
            // A host implementing HomeBackListener keeps running and shows its drawer; any other
            // host activity is finished.
            if (scanFragment.getActivity() instanceof HomeBackListener) {
                ((HomeBackListener) scanFragment.getActivity()).openDrawer();
            } else {
                if (scanFragment.getActivity() != null && scanFragment.getActivity() instanceof Activity) {
                    scanFragment.getActivity().finish();
                }
            }
        }
    }
}
