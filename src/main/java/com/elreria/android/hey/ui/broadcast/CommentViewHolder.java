/*
 * Holds the views of one comment row. They are looked up by id once, when the holder is built from
 * an inflated row, and the holder is stored as that row's tag. A recycled row can then return the
 * same views through getTag without more lookups.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;

public class CommentViewHolder {
    LinearLayout rootLayout;
    RoundImageView headImage;
    TextView timeText;
    TextView nicknameText;
    TextView contentText;
    TextView praiseCountText;
    TextView replyCountText;
    ImageView praiseIcon;
    ImageView replyIcon;

    /**
     * The last-reply group of views, found in the same row as the comment views.
     */
    RoundImageView lastReplyHeadImage;
    RelativeLayout replyLayout;
    TextView lastReplyNicknameText;
    TextView lastReplyTimeText;

    NetworkImageView commentImage;

    public CommentViewHolder(View convertView) {
        // A missing id gives null, and a view of another type makes the cast throw
        // ClassCastException.
        rootLayout = (LinearLayout) convertView.findViewById(R.id.rootView);
        headImage = (RoundImageView) convertView.findViewById(R.id.comment_head_img);
        timeText = (TextView) convertView.findViewById(R.id.comment_time);
        nicknameText = (TextView) convertView.findViewById(R.id.comment_nickname);
        contentText = (TextView) convertView.findViewById(R.id.comment_content);
        praiseCountText = (TextView) convertView.findViewById(R.id.comment_praise_count_text);
        replyCountText = (TextView) convertView.findViewById(R.id.comment_reply_count_text);
        praiseIcon = (ImageView) convertView.findViewById(R.id.comment_praise_img);
        replyIcon = (ImageView) convertView.findViewById(R.id.comment_reply_img);

        lastReplyHeadImage = (RoundImageView) convertView.findViewById(R.id.lastReplyHeadImg);
        replyLayout = (RelativeLayout) convertView.findViewById(R.id.replyLayout);
        lastReplyNicknameText = (TextView) convertView.findViewById(R.id.lastReplyNickname);
        lastReplyTimeText = (TextView) convertView.findViewById(R.id.lastReplyTime);

        commentImage = (NetworkImageView) convertView.findViewById(R.id.comment_img);
        // The default drawable is set once when the holder is built, not on each bind; a row
        // without comment_img would throw here.
        commentImage.setDefaultDrawable(R.color.default_img_bg);

        // Code that gets this row back as a convertView gets the holder with getTag.
        convertView.setTag(this);
    }
}
