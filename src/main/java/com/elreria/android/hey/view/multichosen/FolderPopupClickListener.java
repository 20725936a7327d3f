/*
 * Handles a tap in the folder popup. Tapping the folder that is already selected just closes the
 * popup. Tapping another folder marks it selected, redraws the list, and posts a
 * FolderSwitchRunnable that does the actual switch 100 ms later on a Handler bound to the current
 * thread's looper.
 */
package com.elreria.android.hey.view.multichosen;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderPopupClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final MultiChosenFragment fragment;

    FolderPopupClickListener(MultiChosenFragment multichosenfragment) {
        fragment = multichosenfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i == fragment.folderAdapter.getSelectedPosition()) {
            fragment.folderPopup.dismiss();
            return;
        } else {
            fragment.folderAdapter.setSelectedPosition(i);
            fragment.folderAdapter.notifyDataSetChanged();
            (new Handler()).postDelayed(new FolderSwitchRunnable(this, i, adapterview), 100L);
            return;
        }
    }


}
