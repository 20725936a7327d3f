/*
 * Opens PhotoViewerActivity for the root comment's image. It builds the same one-photo extras as
 * ReplyPhotoClickListener but takes the media from adapter.rootComment.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.view.View;

import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;

import java.util.ArrayList;

class RootCommentPhotoClickListener implements View.OnClickListener {

    final BroadcastCommentActivity.CommentAdapter adapter;

    RootCommentPhotoClickListener(BroadcastCommentActivity.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoViewerActivity.class);
        ArrayList<HeyPhotoInfo> data = new ArrayList<>();
        HeyPhotoInfo info = new HeyPhotoInfo();
        // rootComment is read when the click happens, so a root comment later set on the adapter
        // is the one shown; it must have at least one media entry.
        info.setPhoto(adapter.rootComment.getMedia().get(0).getMedia());
        data.add(info);

        intent.putExtra("KEY_FOR_VIEW", true);
        intent.putExtra("EXTRA_DATA_LIST", data);
        intent.putExtra("EXTRA_DATA_INDEX", 0);
        intent.putExtra("EXTRA_DATA_MAX_COUNT", 1);
        intent.putExtra("IS_SELFT", false);
        intent.putExtra("EXTRA_DATA_PAGE_INDEX", 1);
        adapter.activity.startActivity(intent);
    }
}
