/*
 * Handles the row actions in the user's own broadcast list. Each action turns a row position into
 * the adapter's item, then shows a menu, sends a request or opens a screen. A praise is sent only
 * when the network is up, and BroadcastPraiseCallback applies its result to the same row. Comment
 * and content taps open the detail screen for a result under one shared request code, while a
 * content tap on a video opens the player instead.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

class SelfBroadcastActionListener implements OnBroadcastItemClickListener {

    final SelfBroadcastActivity activity;

    SelfBroadcastActionListener(SelfBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(int position) {
        activity.showMenuAt(position);
    }

    @Override
    public void onPraiseClick(int position) {
        // Connectivity is checked first, so an offline tap only shows a toast and sends no
        // request.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity.getString(R.string.none_network));
            return;
        }
        HeyBroadcastInfo info = activity.adapter.getBroadcastInfo(position);
        // The bid must be a decimal integer, because Integer.parseInt throws NumberFormatException
        // on any other string.
        ServiceLocator.getUserInfoService().praiseBroadcast(1,
                Integer.parseInt(info.getBid()),
                new BroadcastPraiseCallback(this, info, position));
    }

    @Override
    public void onCommentClick(int position){
        HeyBroadcastInfo info = activity.adapter.getBroadcastInfo(position);
        Intent i = new Intent(activity, BroadcastDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("broadcast", info);
        bundle.putString("bid", info.getBid());
        bundle.putInt("position", position);
        bundle.putBoolean("isForComment", true);
        i.putExtras(bundle);
        // REQUEST_EDIT_REPLY is shared with onContentClick. isForComment is the only extra that
        // tells the two launches apart.
        activity.startActivityForResult(i, SelfBroadcastActivity.REQUEST_EDIT_REPLY);
    }

    @Override
    public void onShareClick(int position) {
        activity.showSharePopupAt(activity.adapter.getBroadcastInfo(position), position);
    }

    @Override
    public void onContentClick(int position) {
        // Out-of-range positions are ignored. The check is made against the activity's broadcasts
        // list.
        if (position < 0 || position >= activity.broadcasts.size()) {
            return;
        }

        HeyBroadcastInfo info = activity.adapter.getBroadcastInfo(position);
        // A first media item of type "mp4" is played directly, and no result is requested.
        if (info.getMedia() != null && info.getMedia().size() > 0 &&
                "mp4".equals(
                        info.getMedia().get(0).getType())) {
            String videoPath = info.getMedia().get(0).getPath();
            Intent intent = new Intent(activity, BroadcastPlayActivity.class);
            // The player receives the media path appended to a fixed address prefix.
            intent.putExtra("KEY_VIDEO_PATH", "http://media.example/" + videoPath);
            activity.startActivity(intent);
        } else {
            // Unlike onCommentClick, this launch leaves out isForComment and adds bid as a plain
            // extra after the bundle.
            Intent i = new Intent(activity, BroadcastDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("broadcast", info);
            bundle.putInt("position", position);
            i.putExtras(bundle);
            i.putExtra("bid", info.getBid());
            activity.startActivityForResult(i, SelfBroadcastActivity.REQUEST_EDIT_REPLY);
        }
    }

    @Override
    public void onLocationClick(int position) {
        HeyBroadcastInfo info = activity.adapter.getBroadcastInfo(position);
        BroadcastLocationActivity.start(activity, info.getAddress(), info.getLatitude(), info.getLongitude());
    }
}
