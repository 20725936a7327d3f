/*
 * Opens PhotoViewerActivity in view mode for the image attached to one reply. The first media
 * item's value is wrapped as a single HeyPhotoInfo in a one-element list.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;

import java.util.ArrayList;

class ReplyPhotoClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter adapter;
    final HeyComment comment;

    ReplyPhotoClickListener(BroadcastCommentActivity.CommentAdapter adapter, HeyComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoViewerActivity.class);
        ArrayList<HeyPhotoInfo> data = new ArrayList<>();
        HeyPhotoInfo info = new HeyPhotoInfo();
        // Only the first media entry is shown. The comment needs at least one, or get(0) throws.
        info.setPhoto(comment.getMedia().get(0).getMedia());
        data.add(info);

        // The extras describe a one-photo viewer: index 0, maximum 1, page index 1 and IS_SELFT
        // false. The keys must match the names PhotoViewerActivity reads.
        intent.putExtra("KEY_FOR_VIEW", true);
        intent.putExtra("EXTRA_DATA_LIST", data);
        intent.putExtra("EXTRA_DATA_INDEX", 0);
        intent.putExtra("EXTRA_DATA_MAX_COUNT", 1);
        intent.putExtra("IS_SELFT", false);
        intent.putExtra("EXTRA_DATA_PAGE_INDEX", 1);
        adapter.activity.startActivity(intent);
    }
}
