/*
 * Holds the child views of one broadcast row and fills them from a HeyBroadcastInfo. The
 * constructor looks up every view once and stores the holder as the row's tag. bindWithMode then
 * sets the counts, linked text, author line, praise icon, media size, play button, click handlers
 * and time header, and bind calls it with full-width media. Each bind creates new listeners and
 * springs that carry the current position, so a recycled row reports the index it was last bound
 * to.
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

import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.BroadcastUrlSpan;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.modle.HeyMedia;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ViewUtils;
import com.elreria.android.hey.view.MultiImageLayout;
import com.facebook.rebound.Spring;

public class BroadcastViewHolder {

	/**
	 * With TYPE_FULL_WIDTH the media is a square as wide as the screen. Any other type, such as
	 * TYPE_THUMBNAIL, scales the height from the media's own width and height.
	 */
	public static int TYPE_FULL_WIDTH = 1;
	public static int TYPE_THUMBNAIL = 2;

	public RoundImageView headImage;
	public TextView commentCount;
	public TextView praiseCount;
	public TextView readCount;
	public TextView timeView;
	public TextView timeText;
	public TextView contentText;
	public TextView fromText;
	public ImageView menuComment;
	public ImageView menuPraise;
	public ImageView menuShare;
	public ImageView praiseImage;
	public ImageView playButton;
	public RelativeLayout dividerLine;
	public NetworkImageView mediaImage;
	public ImageView dropArrow;
	public RelativeLayout msgLayout;
	public RelativeLayout timeGroup;
	public RelativeLayout coverContainer;
	public RelativeLayout extraInfoLayout;
	public MultiImageLayout multiImage;

	/**
	 * The parent layout must contain media_img, because mediaImage is used right after its lookup.
	 * The other views are used only later, in bindWithMode.
	 */
	public BroadcastViewHolder(View parent) {
		timeGroup = (RelativeLayout) parent.findViewById(R.id.time_group);
		timeView = (TextView) parent.findViewById(R.id.timeView);
		timeText = (TextView) parent.findViewById(R.id.timeText);
		contentText = (TextView) parent.findViewById(R.id.contentText);
		fromText = (TextView) parent.findViewById(R.id.fromText);
		commentCount = (TextView) parent.findViewById(R.id.commentCount);
		praiseCount = (TextView) parent.findViewById(R.id.praiseCount);
		readCount = (TextView) parent.findViewById(R.id.readCount);
		headImage = (RoundImageView) parent.findViewById(R.id.headImg);
		dropArrow = (ImageView) parent.findViewById(R.id.drop_arrow);
		menuPraise = (ImageView) parent.findViewById(R.id.menu_praise);
		menuComment = (ImageView) parent.findViewById(R.id.menu_comment);
		menuShare = (ImageView) parent.findViewById(R.id.menu_share);
		mediaImage = (NetworkImageView) parent.findViewById(R.id.media_img);
		mediaImage.setDefaultDrawable(R.color.loading_img_bg);
		msgLayout = (RelativeLayout) parent.findViewById(R.id.msgLayout);
		praiseImage = (ImageView) parent.findViewById(R.id.praiseImg);
		extraInfoLayout = (RelativeLayout) parent.findViewById(R.id.extra_info_layout);
		playButton = (ImageView) parent.findViewById(R.id.mov_play_btn);
		coverContainer = (RelativeLayout) parent.findViewById(R.id.coverContainer);
		dividerLine = (RelativeLayout) parent.findViewById(R.id.line);
		multiImage = (MultiImageLayout) parent.findViewById(R.id.multi_img);
		// Storing the holder as the view's tag lets the owner of a reused row view get the holder
		// back without looking up the views again.
		parent.setTag(this);
	}

	public void bind(final HeyBroadcastInfo broadcast,
                     final int position,
                     final boolean showTimeGroup,
                     final OnBroadcastItemClickListener listener) {
		bindWithMode(broadcast,
				position,
				showTimeGroup,
				listener,
				BroadcastViewHolder.TYPE_FULL_WIDTH);
	}

	public void bindWithMode(final HeyBroadcastInfo broadcast,
                             final int position,
                             final boolean showTimeGroup,
                             final OnBroadcastItemClickListener listener,
                             int type) {
		// The create time is shown here as an absolute date and time. The relative form is used
		// only in the time header at the end of the method.
		timeView.setText(TimeUtils.formatTime(broadcast.getCreate_time(), "yyyy-MM-dd HH:mm"));
		if (broadcast.getReply_count() <= 0) {
			commentCount.setVisibility(View.GONE);
		} else {
			commentCount.setText(broadcast.getReply_count() + "则回应");
			commentCount.setVisibility(View.VISIBLE);
			// When replies exist but no views are recorded, the reply count is written into the
			// broadcast's view count. This changes the model object itself: 3 replies with 0 views
			// shows and keeps 3 views.
			if (broadcast.getView_count() <= 0) {
				broadcast.setView_count(broadcast.getReply_count());
			}
		}
		// This check runs after the adjustment above, so a broadcast that has replies always shows
		// the read label.
		if (broadcast.getView_count() <= 0) {
			readCount.setVisibility(View.GONE);
		} else {
			readCount.setText(broadcast.getView_count() + "次浏览");
			readCount.setVisibility(View.VISIBLE);
		}
		// The praise count and the praise icon are shown or hidden together.
		if (broadcast.getLike_count() <= 0) {
			praiseCount.setVisibility(View.GONE);
			praiseImage.setVisibility(View.GONE);
		} else {
			praiseImage.setVisibility(View.VISIBLE);
			praiseCount.setVisibility(View.VISIBLE);
			praiseCount.setText(broadcast.getLike_count() + "");
		}

		// Praiser images are drawn at 25 dp square.
		multiImage.setDefaultWidth(DensityUtil.dpToPx(AppContext.getApplication(), 25.0f));
		multiImage.setDefaultHeight(DensityUtil.dpToPx(AppContext.getApplication(), 25.0f));
		multiImage.setImageUrls(HeyUserInfo.getPraiseUrls(broadcast.getPraised_info()));

		// Only text-and-picture broadcasts show the text block, and every other type hides it.
		if (broadcast.getType() == HeyBroadcastInfo.TYPE_TEXT_PICTRUE) {
			msgLayout.setVisibility(View.VISIBLE);
			contentText.setText(broadcast.getContent());
			contentText.setOnClickListener(new BroadcastContentClickListener(this, listener, position));

			contentText.setAutoLinkMask(Linkify.ALL);
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = contentText.getText();
			// Only spannable text can carry link spans, so plain text is left exactly as set.
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) contentText.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				// The copy has all of its spans removed, and then only the links are added back as
				// BroadcastUrlSpan over their original ranges. Any span that is not a URLSpan is
				// dropped.
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				style.clearSpans();//should clear old spans
				for (URLSpan url : urls) {
					BroadcastUrlSpan myURLSpan = new BroadcastUrlSpan(url.getURL());
					// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a link joins it,
					// while text inserted right before it does not.
					style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				contentText.setText(style);
			}
		} else {
			msgLayout.setVisibility(View.GONE);
		}

		headImage.setImageWithURL(broadcast.getAvatar());
		// The span given here sends taps on the address to onLocationClick for this row.
		ViewUtils.setClickableAddress(
				fromText,
				broadcast.getNickname(),
				broadcast.getAddress(),
				new BroadcastLocationSpan(this, listener, position));
		// Only a praised value of exactly 1 shows the solid icon. Any other value shows the
		// outline icon.
		if (broadcast.getPraised() == 1) {
			menuPraise.setImageResource(R.drawable.broadcast_like_solid_btn);
		} else {
			menuPraise.setImageResource(R.drawable.broadcast_like_l);
		}
		// The summary row is hidden only when all three counts are zero or below. The view count
		// checked here is the value after the adjustment above.
		if (broadcast.getLike_count() <= 0 && broadcast.getReply_count() <= 0 && broadcast.getView_count() <= 0) {
			extraInfoLayout.setVisibility(View.GONE);
		} else {
			extraInfoLayout.setVisibility(View.VISIBLE);
		}

		// Only the first media item is displayed, whatever the size of the list.
		if (broadcast.getMedia() != null && broadcast.getMedia().size() > 0) {
			mediaImage.setVisibility(View.VISIBLE);
			if (type == BroadcastViewHolder.TYPE_FULL_WIDTH) {
				int width = DensityUtil.getScreenMetrics(AppContext.getApplication()).widthPixels;
				ViewUtils.setHeight(mediaImage, width);
				mediaImage.setImageWithURL(broadcast.getMedia().get(0).getMedia());
			} else {
				int screenWidth = DensityUtil.getScreenMetrics(AppContext.getApplication()).widthPixels;
				int oldWidth = broadcast.getMedia().get(0).getWidth();
				// Example: on a 1080 px screen, media 720 wide and 960 high gets height 960 × 1.5
				// = 1440. A media height of 0 gives 0, which falls back to the screen width.
				int newHeight = (int) (broadcast.getMedia().get(0).getHeight() * (screenWidth * 1.0f / oldWidth));
				if (newHeight <= 0) {
					newHeight = screenWidth;
				}
				ViewUtils.setHeight(mediaImage, newHeight);
				mediaImage.setImageWithURL(broadcast.getMedia().get(0).getMedia());
			}

			HeyMedia media = broadcast.getMedia().get(0);
			// A first media item whose type is "mp4" is treated as video and shows the play
			// button.
			if (media != null && "mp4".equals(media.getType())) {
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.GONE);
			}
		} else {
			mediaImage.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		}

		// Each button gets a new spring on every bind, paired with a listener that holds that
		// spring and the current position.
		final Spring dropAnimator = ListAnimations.createPopAnimator(dropArrow);
		dropArrow.setOnClickListener(new BroadcastMoreClickListener(this, dropAnimator, listener, position));

		final Spring commentAnimator = ListAnimations.createPopAnimator(menuComment);
		menuComment.setOnClickListener(new BroadcastCommentClickListener(this, commentAnimator, listener, position));

		final Spring praiseAnimator = ListAnimations.createPopAnimator(menuPraise);
		menuPraise.setOnClickListener(new BroadcastPraiseClickListener(this, praiseAnimator, listener, position));

		final Spring shareAnimator = ListAnimations.createPopAnimator(menuShare);
		menuShare.setOnClickListener(new BroadcastShareClickListener(this, shareAnimator, listener, position));

		// Exactly one of the relative-time header and the divider line is visible, and
		// showTimeGroup decides which.
		if (showTimeGroup) {
			String time = TimeUtils.formatRelativeTime(broadcast.getCreate_time());
			ViewUtils.setStyledTime(timeText, time);
			timeGroup.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.GONE);
		} else {
			timeGroup.setVisibility(View.GONE);
			dividerLine.setVisibility(View.VISIBLE);
		}
	}

}
