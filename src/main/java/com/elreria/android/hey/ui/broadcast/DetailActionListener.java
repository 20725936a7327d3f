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
 * Position 0 is the broadcast itself; higher positions are comments taken from commentAdapter.
 */
class DetailActionListener implements BroadcastItemActionListener3 {
    final BroadcastDetailActivity activity;

    DetailActionListener(BroadcastDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick(int position) {
        activity.showMoreMenu(position);
    }

    @Override
    public void onPraiseClick(int position) {
        // Praise is blocked offline with a toast, and no request is sent.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity.getString(R.string.none_network));
        } else if (position == 0) {
            activity.praiseBroadcast();
        } else {
            HeyComment target = activity.commentAdapter.getCommentAt(position);
            // Type 2 request on the comment's cid; the callback gets the target and its position
            // to update that row.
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
            final HeyComment target = activity.commentAdapter.getCommentAt(position);
            final Intent intent = new Intent(activity, BroadcastCommentActivity.class);

            // Opens the comment screen with the tapped comment passed as a Serializable extra.
            intent.putExtra("isForComment", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("comment", target);
            intent.putExtras(bundle);

            activity.startActivity(intent);
        }
    }

    @Override
    public void onShareClick(int position) {
        // Only the broadcast row can be shared; other positions do nothing.
        if (position == 0) {
            activity.shareBroadcast(activity.broadcast);
        }
    }

    @Override
    public void onContentClick(int position) {
        // No media means no action; only an mp4 first item opens the player, and other types are
        // ignored.
        if (activity.broadcast.getMedia() == null
                || activity.broadcast.getMedia().size() <= 0) {
            return;
        }

        if ("mp4".equals(activity.broadcast.getMedia().get(0).getType())) {
            String key = activity.broadcast.getMedia().get(0).getPath();

            Intent intent = new Intent(activity, BroadcastPlayActivity.class);
            // The media path is a key appended to a fixed base address.
            intent.putExtra("KEY_VIDEO_PATH", "http://oss.example/" + key);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onLocationClick(int position) {
        BroadcastLocationActivity.start(activity, activity.broadcast.getAddress(),
                activity.broadcast.getLatitude(), activity.broadcast.getLongitude());
    }
}
