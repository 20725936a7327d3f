/*
 * Receives the asynchronously loaded invite code for SettingFragment, writes it to inviteCodeView
 * and caches it in user preferences under "inviteCode", which initViews checks so a later open can
 * skip the request.
 */
package com.elreria.android.hey.ui.setting;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.request.InviteCodeCallback;
import com.elreria.android.hey.util.ToastUtil;

class FetchInviteCodeCallback implements InviteCodeCallback {

    final SettingFragment fragment;

    FetchInviteCodeCallback(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String inviteCode) {
        // The reply can arrive after the fragment has gone, so each step checks for a detached
        // fragment or a missing activity before touching views or preferences.
        if (fragment.isDetached()) return;
        if (inviteCode == null) return;
        if (fragment.getActivity() == null) return;
        PrefsStore.putUserString(fragment.getActivity(), "inviteCode", inviteCode);
        fragment.inviteCodeView.setText(inviteCode);
    }

    @Override
    public void onError(final String errMessage) {
        if (fragment.isDetached()) return;
        // Nothing is cached on error, so the next time the settings view is built it asks again.
        fragment.inviteCodeView.setText("获取失败");
        ToastUtil.showToast(errMessage);
    }

}
