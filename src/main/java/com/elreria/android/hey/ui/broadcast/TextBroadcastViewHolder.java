/*
 * View holder for one broadcast row. The constructor looks up the row's views once and stores the
 * holder as the view's tag. bind fills those views from a HeyBroadcastInfo each time the row is
 * shown: counts, linkified content, avatars, a strip of praising users and the source line. It
 * then attaches fresh pop animators and click listeners that report the row position to one
 * OnBroadcastItemClickListener, and isFirst chooses between a relative-time header and a divider
 * line.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.BroadcastUrlSpan;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.MultiImageLayout;
import com.facebook.rebound.Spring;

public class TextBroadcastViewHolder {
    /**
     * Relative-time header text, used only when bind is called with isFirst set.
     */
    public TextView timeText;
    /**
     * Absolute creation time shown on every row.
     */
    public TextView timeView;
    public TextView contentText;
    public TextView commentCount;
    public TextView praiseCount;
    public RoundImageView headImg;
    public ImageView praiseImg;
    public ImageView dropArrow;
    public TextView fromText;
    public ImageView menuPraise;
    public ImageView menuComment;
    public ImageView menuShare;
    public RelativeLayout timeGroup;
    public RelativeLayout line;

    /**
     * Strip of small avatars built from the broadcast's praise info.
     */
    public MultiImageLayout multiImage;
    public TextView readCount;

    public TextBroadcastViewHolder(View itemView) {
        timeGroup = (RelativeLayout) itemView.findViewById(R.id.time_group);
        timeView = (TextView) itemView.findViewById(R.id.timeView);
        timeText = (TextView) itemView.findViewById(R.id.timeText);
        contentText = (TextView) itemView.findViewById(R.id.contentText);
        fromText = (TextView) itemView.findViewById(R.id.fromText);
        commentCount = (TextView) itemView.findViewById(R.id.commentCount);
        praiseCount = (TextView) itemView.findViewById(R.id.praiseCount);
        readCount = (TextView) itemView.findViewById(R.id.readCount);
        headImg = (RoundImageView) itemView.findViewById(R.id.headImg);
        praiseImg = (ImageView) itemView.findViewById(R.id.praiseImg);
        dropArrow = (ImageView) itemView.findViewById(R.id.drop_arrow);
        menuPraise = (ImageView) itemView.findViewById(R.id.menu_praise);
        menuComment = (ImageView) itemView.findViewById(R.id.menu_comment);
        menuShare = (ImageView) itemView.findViewById(R.id.menu_share);
        line = (RelativeLayout) itemView.findViewById(R.id.line);
        multiImage = (MultiImageLayout) itemView.findViewById(R.id.multi_img);
        // Storing the holder as the tag lets code holding the row view get it back with getTag
        // instead of repeating the lookups.
        itemView.setTag(this);
    }

    public void bind(final HeyBroadcastInfo data, final int position, boolean isFirst, final OnBroadcastItemClickListener listener) {
        timeView.setText(TimeUtils.formatTime(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
        // Zero or negative counts hide their label instead of showing 0.
        if (data.getReply_count() <= 0) {
            commentCount.setVisibility(View.GONE);
        } else {
            commentCount.setText(data.getReply_count() + "则回应");
            commentCount.setVisibility(View.VISIBLE);
            // With replies but no recorded views, the reply count is written into the data as the
            // view count; for example, 3 replies and 0 views shows "3次浏览". This changes the passed
            // object.
            if (data.getView_count() <= 0) {
                data.setView_count(data.getReply_count());
            }
        }
        if (data.getView_count() <= 0) {
            readCount.setVisibility(View.GONE);
        } else {
            readCount.setText(data.getView_count() + "次浏览");
            readCount.setVisibility(View.VISIBLE);
        }

        // The praise icon and the count are hidden or shown together.
        if (data.getLike_count() <= 0) {
            praiseCount.setVisibility(View.GONE);
            praiseImg.setVisibility(View.GONE);
        } else {
            praiseImg.setVisibility(View.VISIBLE);
            praiseCount.setVisibility(View.VISIBLE);
            praiseCount.setText("" + data.getLike_count());
        }
        // A new listener is attached on each bind, so the captured position matches the row now
        // shown.
        contentText.setOnClickListener(new ContentClickListener(this, listener, position));
        contentText.setText(data.getContent());
        contentText.setAutoLinkMask(Linkify.ALL);
        // LinkMovementMethod makes the spans in the text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = contentText.getText();
        // Only spanned text can carry the URL spans found by auto-link; plain text is left as it
        // was set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contentText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps the characters, but clearSpans drops every original span, so each
            // link is re-added below as a BroadcastUrlSpan at the same start and end.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                BroadcastUrlSpan myURLSpan = new BroadcastUrlSpan(url.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a link's end extends the link,
                // while text inserted at its start does not.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The rebuilt text replaces the default URL spans, so link taps go through
            // BroadcastUrlSpan.
            contentText.setText(style);
        }

        headImg.setImageWithURL(data.getAvatar());
        // Each praise avatar is 25 dp square, converted to pixels for the screen density.
        multiImage.setDefaultWidth(DensityUtil.dpToPx(AppContext.getApplication(), 25.0F));
        multiImage.setDefaultHeight(DensityUtil.dpToPx(AppContext.getApplication(), 25.0F));
        multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(data.getPraised_info()));
        headImg.setImageWithURL(data.getAvatar());

        // A praised value of exactly 1 uses broadcast_like_solid_btn; any other value uses
        // broadcast_like_l.
        if (data.getPraised() == 1) {
            menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
        } else {
            menuPraise.setImageResource(R.drawable.broadcast_like_l);
        }
        // ViewUtils builds the source line from the nickname and address, with a LinkClickSpan
        // that reports a location click for this position.
        ViewUtils.setClickableAddress(fromText,
                data.getNickname(),
                data.getAddress(),
                new LinkClickSpan(this, listener, position));

        // Each action button gets a new spring from ListAnimations on every bind, and its listener
        // both restarts that spring and reports the position.
        final Spring dropArrowAnimator = ListAnimations.createPopAnimator(dropArrow);
        dropArrow.setOnClickListener(new MoreScaleClickListener(this, dropArrowAnimator, listener, position));

        final Spring commentAnimator = ListAnimations.createPopAnimator(menuComment);
        menuComment.setOnClickListener(new MenuCommentScaleClickListener(this, commentAnimator, listener, position));

        final Spring praiseAnimator = ListAnimations.createPopAnimator(menuPraise);
        menuPraise.setOnClickListener(new LikeScaleClickListener(this, praiseAnimator, listener, position));

        final Spring shareAnimator = ListAnimations.createPopAnimator(menuShare);
        menuShare.setOnClickListener(new ForwardScaleClickListener(this, shareAnimator, listener, position));

        // With isFirst set, the row shows the relative-time header and hides the divider;
        // otherwise the header is hidden and the divider shown.
        if (isFirst) {
            String timeTip = TimeUtils.formatRelativeTime(data.getCreate_time());
            ViewUtils.setStyledTime(timeText, timeTip);
            timeGroup.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            timeGroup.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }
}
