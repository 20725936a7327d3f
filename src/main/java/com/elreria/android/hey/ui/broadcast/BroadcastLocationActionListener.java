/*
 * Routes per-row actions from the location list adapter to the activity. More and share open the
 * activity's menus, and praise sends a request whose callback rewrites the row. Comment and
 * content open the detail screen or a video player. Positions are adapter positions, where 0 is
 * the author header, so getBroadcast(position) reads list index position - 1.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyMedia;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastLocationActionListener implements OnBroadcastItemClickListener {

    final BroadcastLocationActivity activity;


    BroadcastLocationActionListener(BroadcastLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(int position) {
        activity.showEditMenu(position);
    }

    @Override
    public void onPraiseClick(int position) {
        // Connectivity is checked first; offline, no request is sent and only a toast is shown.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity.getString(R.string.none_network));
        } else {
            HeyBroadcastInfo info = activity.adapter.getBroadcast(position);
            // The bid is held as a string and parsed here, so a non-numeric bid throws
            // NumberFormatException before any request.
            ServiceLocator.getUserInfoService().praiseBroadcast(1, Integer.parseInt(info.getBid()),
                    new BroadcastLocationPraiseCallback(this, info, position));
        }
    }

    @Override
    public void onCommentClick(int position) {
        HeyBroadcastInfo info = activity.adapter.getBroadcast(position);
        Intent intent = new Intent(activity, BroadcastDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("broadcast", info);
        bundle.putString("bid", info.getBid());
        bundle.putInt("position", position);
        // This flag is the only difference from opening a broadcast via content click; both use
        // request code 1003, so the activity handles both results the same way.
        bundle.putBoolean("isForComment", true);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    public void onShareClick(int position) {
        activity.showShareMenu(activity.adapter.getBroadcast(position), position);
    }

    @Override
    public void onContentClick(int position) {
        HeyBroadcastInfo info = activity.adapter.getBroadcast(position);
        // getBroadcast returns null for the header position or an empty list, so such clicks do
        // nothing.
        if (info != null) {
            // Only the first media item decides: when its type is "mp4", its path is appended to a
            // fixed media host and played; anything else opens the detail screen.
            if (info.getMedia() != null && info.getMedia().size() > 0
                    && "mp4".equals(info.getMedia().get(0).getType())){
                String media = info.getMedia().get(0).getPath();
                Intent intent = new Intent(activity, BroadcastPlayActivity.class);
                intent.putExtra("KEY_VIDEO_PATH","http://media.example/"+media);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, BroadcastDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("broadcast", info);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                // putExtra after putExtras adds to the same extras, so "bid" is present alongside
                // the bundle's keys.
                intent.putExtra("bid", info.getBid());
                activity.startActivityForResult(intent, 1003);
            }
        }
    }

    @Override
    public void onLocationClick(int position) {

    }
}
