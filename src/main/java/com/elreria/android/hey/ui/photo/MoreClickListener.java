/*
 * Opens PhotoViewerActivity's share/save/delete action sheet when the top bar's more icon is
 * tapped.
 */
package com.elreria.android.hey.ui.photo;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    MoreClickListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showActionSheet();
    }
}
