/*
 * Opens the photo viewer in view mode for a comment's attached image. The comment's media is
 * wrapped as a one-item photo list. The viewer therefore opens at index 0 with a maximum of one
 * photo, and it is started for result with request code 20.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;

import java.util.ArrayList;

class CommentPhotoClickListener implements View.OnClickListener {
    final BroadcastDetailActivity.CommentListAdapter owner;
    final HeyComment comment;

    CommentPhotoClickListener(BroadcastDetailActivity.CommentListAdapter owner, HeyComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, PhotoViewerActivity.class);
        final ArrayList<HeyPhotoInfo> photos = new ArrayList<HeyPhotoInfo>();
        HeyPhotoInfo info = new HeyPhotoInfo();
        // Only the first media entry is used, so the comment must carry at least one.
        info.setPhoto(comment.getMedia().get(0).getMedia());
        photos.add(info);
        intent.putExtra("KEY_FOR_VIEW", true);
        intent.putExtra("EXTRA_DATA_LIST", photos);
        intent.putExtra("EXTRA_DATA_INDEX", 0);
        intent.putExtra("EXTRA_DATA_MAX_COUNT", 1);
        intent.putExtra("IS_SELFT", false);
        intent.putExtra("EXTRA_DATA_PAGE_INDEX", 1);
        owner.activity.startActivityForResult(intent, 20);
    }
}
