/*
 * Sends row actions on BroadcastDetailActivity's list by position. On position 0 a praise calls
 * loadBroadcastDetail, and on a comment row it sends a like request handled by
 * CommentPraiseCallback. On position 0 a comment tap opens the keyboard, and on a comment row it
 * opens BroadcastCommentActivity.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyComment;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.ToastUtil;

/**
 * Position 0 is the broadcast itself; higher positions are comments taken from the activity's adapter.
 */
class DetailActionListener implements OnBroadcastItemClickListener {
    final BroadcastDetailActivity activity;

    DetailActionListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(int position) {
        activity.showBroadcastMenu(position);
    }

    @Override
    public void onPraiseClick(int position) {
        // With no network connection only a toast appears, whatever the position.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity.getString(R.string.none_network));
        } else if (position == 0) {
            activity.loadBroadcastDetail();
        } else {
            HeyComment target = activity.adapter.getComment(position);
            // Sends the constant 2 and the parsed cid, and parseInt throws if the cid is not a
            // decimal integer. The comment and its position go to the callback.
            ServiceLocator.getUserInfoService().praiseBroadcast(2,
                    Integer.parseInt(target.getCid()),
                    new CommentPraiseCallback(this, target, position));
        }
    }

    @Override
    public void onCommentClick(int position) {
        if (position == 0) {
            activity.inputBar.editText.requestFocus();
            SoftInputUtils.showSoftInput(activity.inputBar.editText, activity);
        } else {
            final HeyComment target = activity.adapter.getComment(position);
            final Intent intent = new Intent(activity, BroadcastCommentActivity.class);

            // The keys isForComment and comment are the names the opened activity has to look up.
            intent.putExtra("isForComment", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("comment", target);
            intent.putExtras(bundle);

            activity.startActivity(intent);
        }
    }

    @Override
    public void onShareClick(int position) {
        // Share taps on comment rows do nothing.
        if (position == 0) {
            activity.showSharePopup(activity.broadcastInfo);
        }
    }

    @Override
    public void onContentClick(int position) {
        // Content taps ignore the position and always use the broadcast's own media; null or empty
        // media ends here.
        if (activity.broadcastInfo.getMedia() == null
                || activity.broadcastInfo.getMedia().size() <= 0) {
            return;
        }

        // Only an mp4 first item opens the player, with its path added to a fixed base URL; other
        // types do nothing.
        if ("mp4".equals(activity.broadcastInfo.getMedia().get(0).getType())) {
            String key = activity.broadcastInfo.getMedia().get(0).getPath();

            Intent intent = new Intent(activity, BroadcastPlayActivity.class);
            intent.putExtra("KEY_VIDEO_PATH", "http://oss.example/" + key);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onLocationClick(int position) {
        // The position is ignored here as well.
        BroadcastLocationActivity.start(activity, activity.broadcastInfo.getAddress(),
                activity.broadcastInfo.getLatitude(), activity.broadcastInfo.getLongitude());
    }
}
