/*
 * Routes per-item actions from the broadcast list to the fragment. More and share open popups, and
 * praise sends a network request whose result callback updates the row. Comment and content open
 * the detail screen, and location opens a map screen. Items are looked up through the fragment's
 * adapter by list position. Detail screens are started for result with
 * REQUEST_MODIFY_SELF_BROADCAST, so the fragment can apply edits on return.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastItemActionListener implements OnBroadcastItemClickListener {
    final BroadcastListFragment owner;

    BroadcastItemActionListener(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMoreClick(int position) {
        owner.showMenuPopup(position);
    }

    @Override
    public void onPraiseClick(int position) {
        if (!CommonUtils.isNetworkConnected(owner.getActivity())) {
            ToastUtil.showToast(owner.getString(R.string.none_network));
        } else {
            HeyBroadcastInfo broadcast = owner.adapter.getBroadcastInfo(position);
            // The broadcast id is stored as a string and parsed here, so a non-numeric bid throws
            // NumberFormatException. The position travels with the callback so the updated item
            // lands back in the same row.
            ServiceLocator.getUserInfoService().praiseBroadcast(1, Integer.parseInt(broadcast.getBid()), new PraiseResultCallback(this, broadcast, position));
        }
    }

    @Override
    public void onCommentClick(int position) {
        HeyBroadcastInfo broadcast = owner.adapter.getBroadcastInfo(position);
        Intent intent = new Intent(owner.getActivity(), BroadcastDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("broadcast", broadcast);
        bundle.putString("bid", broadcast.getBid());
        bundle.putInt("position", position);
        // isForComment marks this launch as coming from the comment button; the content-click path
        // below omits it.
        bundle.putBoolean("isForComment", true);
        intent.putExtras(bundle);
        owner.startActivityForResult(intent, BroadcastListFragment.REQUEST_MODIFY_SELF_BROADCAST);
    }

    @Override
    public void onShareClick(int position) {
        owner.showSharePopup(owner.adapter.getBroadcastInfo(position),
                position);
    }

    @Override
    public void onContentClick(int position) {
        // Guards against stale positions, because the adapter lookup would otherwise return null
        // or throw for an out-of-range index.
        if (position < 0 || position >= owner.broadcasts.size()) {
            return;
        }
        HeyBroadcastInfo broadcast = owner.adapter.getBroadcastInfo(position);

        // A broadcast whose first media entry has type mp4 is played directly. Any other
        // broadcast, including one without media, opens the detail screen.
        if (broadcast.getMedia() != null && broadcast.getMedia().size() > 0
                && "mp4".equals(broadcast.getMedia().get(0).getType())) {
            String path = broadcast.getMedia().get(0).getPath();
            Intent intent = new Intent(owner.getActivity(),
                    BroadcastPlayActivity.class);
            intent.putExtra("KEY_VIDEO_PATH", "http://oss.media-host.example/" + path);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), BroadcastDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("broadcast", broadcast);
            bundle.putInt("position", position); //记录点击位置
            //页面跳转
            intent.putExtras(bundle);
            intent.putExtra("bid", broadcast.getBid());
            owner.startActivityForResult(intent, BroadcastListFragment.REQUEST_MODIFY_SELF_BROADCAST);
        }
    }

    @Override
    public void onLocationClick(int position) {
        HeyBroadcastInfo broadcast = owner.adapter.getBroadcastInfo(position);
        BroadcastLocationActivity.start(owner.getActivity(),
                broadcast.getAddress(), broadcast.getLatitude(),
                broadcast.getLongitude());
    }
}
