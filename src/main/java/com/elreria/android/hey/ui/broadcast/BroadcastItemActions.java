/*
 * Handles the per-item taps of the broadcast list for the owning fragment, fetching the tapped
 * broadcast from the fragment's adapter by position. A praise tap goes to the user-info service
 * with a callback that writes the new praise state back into the adapter. Comment and content taps
 * open the detail screen for a result with request code 1003, and a video content tap opens the
 * player instead. More, share and location taps hand off to the fragment's popups or to the
 * location screen.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.ToastUtil;

class BroadcastItemActions implements OnBroadcastItemClickListener {
    final UserBroadcastListFragment owner;

    BroadcastItemActions(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMoreClick(int position) {
        owner.showMenuPopup(position);
    }

    @Override
    public void onPraiseClick(int position) {
        // Without a network the praise request is never sent; only a toast is shown.
        if (!CommonUtils.isNetworkConnected(owner.getActivity())) {
            ToastUtil.showToast(owner.getString(R.string.none_network));
        } else {
            final HeyBroadcastInfo broadcast = owner.adapter.getBroadcastInfo(position);
            // The bid string is parsed to an int, so a non-numeric id throws NumberFormatException
            // here. The broadcast and position are captured so the callback updates that same row.
            ServiceLocator
                    .getUserInfoService()
                    .praiseBroadcast(1, Integer.parseInt(broadcast.getBid()), new UserBroadcastPraiseCallback(this, broadcast, position));
        }
    }

    @Override
    public void onCommentClick(int position) {
        HeyBroadcastInfo heyBroadcastInfo = owner.adapter.getBroadcastInfo(position);
        final Intent intent = new Intent(owner.getActivity(), BroadcastDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("broadcast", heyBroadcastInfo);
        bundle.putString("bid", heyBroadcastInfo.getBid());
        bundle.putInt("position", position);
        // isForComment true marks the comment path; the content tap leaves this extra unset.
        bundle.putBoolean("isForComment", true);
        intent.putExtras(bundle);
        // Uses the same request code 1003 as onContentClick.
        owner.startActivityForResult(intent, 1003);
    }

    @Override
    public void onShareClick(int position) {
        owner.showSharePopup(owner.adapter.getBroadcastInfo(position), position);
    }

    @Override
    public void onContentClick(int position) {
        // Out-of-range positions, such as -1 or broadcasts.size(), are ignored. The bounds are
        // checked against the fragment's list rather than the adapter.
        if (position < 0 || position >= owner.broadcasts.size()) return ;

        HeyBroadcastInfo heyBroadcastInfo = owner.adapter.getBroadcastInfo(position);

        // Only the first media entry decides: if its type is exactly "mp4" the video plays,
        // otherwise the detail screen opens.
        if (heyBroadcastInfo.getMedia() != null &&
                heyBroadcastInfo.getMedia().size() > 0 &&
                "mp4".equals(heyBroadcastInfo.getMedia().get(0).getType())) {

            String path = heyBroadcastInfo.getMedia().get(0).getPath();
            Intent intent = new Intent(owner.getActivity(), BroadcastPlayActivity.class);
            // The stored media path is relative, so it is appended to a fixed host prefix to form
            // the video URL.
            intent.putExtra("KEY_VIDEO_PATH", "http://oss.media-host.example/" + path);
            owner.startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), BroadcastDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("broadcast", heyBroadcastInfo);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            // Unlike onCommentClick, bid is put directly on the intent rather than in the bundle;
            // both end up as intent extras.
            intent.putExtra("bid", heyBroadcastInfo.getBid());
            owner.startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onLocationClick(int position) {
        final HeyBroadcastInfo broadcastInfo = owner.adapter.getBroadcastInfo(position);
        BroadcastLocationActivity.start(
                owner.getActivity(),
                broadcastInfo.getAddress(),
                broadcastInfo.getLatitude(),
                broadcastInfo.getLongitude()
        );
    }
}
