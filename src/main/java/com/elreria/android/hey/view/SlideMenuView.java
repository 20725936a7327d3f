/*
 * A full-screen overlay menu drawn over a blurred snapshot of its parent. A round head image
 * follows the finger, and lifting the last finger while the head overlaps one of four menu icons
 * reports that icon to the listener; otherwise it reports a cancel. Callers build it with create
 * or createWithMode, place the head with setHeadBounds, then call show or enterGuideMode.
 * touchRect is state shared by touch handling and onLayout, so the head stays where the finger put
 * it across relayouts. In guide mode the icons are hidden behind hint images until a press lands
 * on the head.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.BlurHelper;
import com.elreria.android.hey.util.DisplayUtils;

public class SlideMenuView extends RelativeLayout {

	/**
	 * Without a listener, touches still move the head, but a release reports nothing and hides
	 * nothing.
	 */
	SlideMenuListener listener;

	/**
	 * Icon the head currently overlaps, set during moves. It is null when there is none, and it is
	 * cleared after being reported or on cancel.
	 */
	View pressedView;

	/**
	 * Head bounds in raw screen coordinates minus the status bar height. They are written by
	 * touches and setHeadBounds and applied in onLayout.
	 */
	Rect touchRect;

	public com.android.dennis.view.image.RoundImageView headImg;

	ImageView findMenu;

	ImageView addMenu;

	ImageView heyCardMenu;

	ImageView chatMenu;

	ImageView guideTip;
	ImageView handImg;

	int lastLeft;

	int lastTop;

	int headLeft;

	int headTop;

	/**
	 * Head size from setHeadBounds. Touches centre the rect on the finger using half of it, so it
	 * is zero until that call.
	 */
	int headWidth;

	int headHeight;

	boolean followTouch;

	/**
	 * While set, a release does not hide the view. The first press on the head clears it and
	 * reveals the icons.
	 */
	boolean guideMode;

	ViewGroup parentGroup;

	boolean showing = false;

	Context context;

	/**
	 * Number of fingers down, raised on down and pointer-down and lowered on up and pointer-up. A
	 * release is acted on only when it falls to zero or below.
	 */
	int touchDepth = 0;

	int pointerLimit= 1;

	public SlideMenuView(Context context, boolean guideMode) {
		super(context);
		this.guideMode = guideMode;
		this.followTouch = true;
		this.context = context;
		this.initViews();
	}

	/**
	 * Set on the first show only, so later shows just make the view visible again, and hide does
	 * nothing before any show.
	 */
	boolean attached = false;

	/**
	 * Same as createWithMode with guide mode off.
	 */
	public static SlideMenuView create(Context context,
			SlideMenuListener listener) {
		return createWithMode(context, listener, false);
	}

	public static SlideMenuView createWithMode(Context context,	SlideMenuListener listener, boolean guideMode) {
		SlideMenuView menuView = new SlideMenuView(context, guideMode);
		menuView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		menuView.setClickable(true);
		menuView.setiSlideMenuListener(listener);
		return menuView;
	}

	/**
	 * Inflates the layout into this view and caches its children. touchRect starts empty, so the
	 * head lays out at zero size until setHeadBounds is called.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.slide_menu, this, true);
		heyCardMenu = (ImageView) this.findViewById(R.id.heycardMenu);
		chatMenu = (ImageView) this.findViewById(R.id.chatMenu);
		addMenu = (ImageView) this.findViewById(R.id.addMenu);
		findMenu = (ImageView) this.findViewById(R.id.findMenu);
		headImg = (com.android.dennis.view.image.RoundImageView)this.findViewById(R.id.headImg);
		guideTip=(ImageView)this.findViewById(R.id.guide_tip);
		handImg=(ImageView)this.findViewById(R.id.hand_img);

		touchRect = new Rect(0, 0, 0, 0);
		setTag(Integer.valueOf(1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates, shifted up by the status bar height to match the space touchRect
		// uses.
		int curX = (int) event.getRawX();
		int curY = (int) event.getRawY() - DisplayUtils.getStatusBarHeight(context);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchDepth++;
			// Centres a head-sized rect on the finger: a 100x100 head touched at (300, 500) gives
			// the rect (250, 450, 350, 550).
			touchRect.left = curX - headWidth / 2;
			touchRect.top = curY - headHeight / 2;
			touchRect.right = touchRect.left + headWidth;
			touchRect.bottom = touchRect.top + headHeight;
			if(followTouch){
				//必须使用layout
				headImg.layout(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
			}
			// If followTouch was already true, the head has just been laid out under the finger,
			// so this check passes. If it was false, as in guide mode, the check passes only when
			// the press lands on the head where it sits.
			followTouch=isPointInView(headImg, curX, curY);
			if(followTouch&&guideMode){
				showMenuItems();
				hideGuideImages();
				guideMode=false;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchDepth--;
			lastLeft = curX - headWidth / 2;
			lastTop = curY - headHeight / 2;
			// Only the last finger's release counts. A null pressedView means cancel; otherwise
			// the icon is reported and cleared.
			if (touchDepth<= 0&&listener != null) {
				if(pressedView==null){
					listener.onCancel();
					if(!guideMode){
						hide();
					}
				}else if(pressedView!=null){
					listener.onItemSelected(pressedView);
					pressedView=null;
					if(!guideMode){
						hide();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchRect.left = curX - headWidth / 2;
			touchRect.top = curY - headHeight / 2;
			touchRect.right = touchRect.left + headWidth;
			touchRect.bottom = touchRect.top + headHeight;
			if(followTouch){
				headImg.layout(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
			}
			// Icons are tested in a fixed order: heycard, chat, add, find. The first one
			// overlapping gets its hover image and becomes pressedView, icons before it are reset
			// to their normal image, and icons after it keep whatever background they had.
			if (isRectOverlapping(heyCardMenu, touchRect)) {
				heyCardMenu.setBackgroundResource(R.drawable.heycard_button_hover);
				pressedView = heyCardMenu;
			} else {
				heyCardMenu.setBackgroundResource(R.drawable.heycard_button);
				if (isRectOverlapping(chatMenu, touchRect)) {
					chatMenu.setBackgroundResource(R.drawable.chat_button_hover);
					pressedView = chatMenu;
				} else {
					chatMenu.setBackgroundResource(R.drawable.chat_button);
					if (isRectOverlapping(addMenu, touchRect)) {
						addMenu.setBackgroundResource(R.drawable.addfd_button_hover);
						pressedView = addMenu;
					} else {
						addMenu.setBackgroundResource(R.drawable.addfd_button);
						if (isRectOverlapping(findMenu, touchRect)) {													
							findMenu.setBackgroundResource(R.drawable.go_find_button_hover);
							pressedView = findMenu;
						} else {
							findMenu.setBackgroundResource(R.drawable.go_find_button);
							pressedView=null;
						}
					}
				}
			}
			break;
		// A cancel always drops the pending selection. Only with a listener does it report, hide
		// and reset the finger count.
		case MotionEvent.ACTION_CANCEL:
			pressedView=null;
			if (listener != null) {
				listener.onCancel();
				this.hide();
				touchDepth=0;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchDepth--;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchDepth++;
			break;
		}
		return true;
	}

	/**
	 * Edges count as inside. The check is against v's bounds in its parent's coordinates.
	 */
	private boolean isPointInView(View v, int x, int y) {
		if (x >= v.getLeft() && x <= v.getRight() && y >= v.getTop()&& y <= v.getBottom()) {
			return true;
		}
		return false;

	}

	/**
	 * Edges are inclusive, and a match is any of three cases: an edge of r inside v on both axes,
	 * r spanning v on one axis with an edge inside on the other, or v wholly inside r. Example: v
	 * (0,0,100,100) and r (50,50,150,150) match through r.left and r.top.
	 */
	private boolean isRectOverlapping(View v, Rect r){	
		boolean overLapX = (r.left >= v.getLeft() && r.left <= v.getRight())|| (r.right >= v.getLeft() && r.right <= v.getRight());
		boolean overLapY = (r.top >= v.getTop() && r.top <= v.getBottom())|| (r.bottom >= v.getTop() && r.bottom <= v.getBottom());	
		if (overLapX&& overLapY || ((r.left <= v.getLeft() && r.right >= v.getRight())&&overLapY) || (overLapX&&(r.top <= v.getTop() && r.bottom >= v.getBottom()))) {
			return true;
		}
		if(v.getLeft()>=r.left&&v.getTop()>=r.top&&v.getRight()<=r.right&&v.getBottom()<=r.bottom){
			return true;
		}
		return false;

	}

	/**
	 * Callbacks fired on the last finger's release or on a cancel.
	 */
	public interface SlideMenuListener {

		void onItemSelected(View v);

		void onCancel();

	}

	public void setiSlideMenuListener(SlideMenuListener listener) {
		this.listener = listener;
	}

	private void hideGuideImages() {
		guideTip.setVisibility(View.GONE);
		handImg.setVisibility(View.GONE);
	}

	/**
	 * Places the head at (l, t) and stores its size for centring on later touches. Setting the
	 * layout params requests a layout, and onLayout then applies touchRect.
	 */
	public void setHeadBounds(int l, int t, int width, int height) {
		Log.i("--set before--", "headImg.getLeft()=" + headImg.getLeft()
				+ ",getTop()=" + headImg.getTop() + "headImg.getX()="
				+ headImg.getX() + ",getY()=" + headImg.getY() + ",width="
				+ headImg.getWidth() + ",height=" + headImg.getHeight()
				+ "  rect=" + touchRect.left + "," + touchRect.top + ","
				+ touchRect.right + "," + touchRect.bottom);
		headLeft = l;
		headTop = t;
		touchRect.left = l;
		touchRect.right = l + width;
		touchRect.top = t;
		touchRect.bottom = t + height;
		headWidth = width;
		headHeight = height;
		ViewGroup.LayoutParams params = headImg.getLayoutParams();
		params.width = width;
		params.height = height;
		headImg.setLayoutParams(params);
		Log.i("--set before--", "headImg.getLeft()=" + headImg.getLeft()
				+ ",getTop()=" + headImg.getTop() + "headImg.getX()="
				+ headImg.getX() + ",getY()=" + headImg.getY() + ",width="
				+ headImg.getWidth() + ",height=" + headImg.getHeight()
				+ "  rect=" + touchRect.left + "," + touchRect.top + ","
				+ touchRect.right + "," + touchRect.bottom);
	}

	/**
	 * The blurred background is taken from parent on each call. The view is added to parent only
	 * on the first call.
	 */
	public void show(ViewGroup parent) {
		showing=true;
		followTouch = true;
		parentGroup = parent;
		Bitmap bitmap = BlurHelper.blurView(parent);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		if (!attached) {
			parent.addView(this);
			attached = true;
		}
		this.setVisibility(View.VISIBLE);
	}


	public void showGuide(ViewGroup parent) {
		show(parent);
		showMenuItems();
	}

	private void showMenuItems() {
		heyCardMenu.setVisibility(View.VISIBLE);
		addMenu.setVisibility(View.VISIBLE);
		findMenu.setVisibility(View.VISIBLE);
		chatMenu.setVisibility(View.VISIBLE);	
	}


	/**
	 * Shows the view, then hides the four icons again and shows the hand and tip images.
	 * followTouch is false, so the head stays put until a press lands on it.
	 */
	public void enterGuideMode(ViewGroup parent) {
		showing=true;
		showGuide(parent);
		guideMode=true;
		followTouch=false;
		addMenu.setVisibility(View.GONE);
		heyCardMenu.setVisibility(View.GONE);
		chatMenu.setVisibility(View.GONE);
		findMenu.setVisibility(View.GONE);
		handImg.setVisibility(View.VISIBLE);
		guideTip.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the view without detaching it, so the next show reuses it.
	 */
	public void hide() {
		if (attached) {
			this.setVisibility(View.GONE);
		}
		showing=false;
	}

	/**
	 * Needs parentGroup, which is set by an earlier show.
	 */
	public void removeFromParent() {
		parentGroup.removeView(this);
		showing=false;
	}

	/**
	 * After the normal layout, the head is forced to touchRect. In guide mode the hand sits 4/5 of
	 * its own width right of the rect's left and half the head's height down; a hand 50 wide, a
	 * head 100 tall and a rect at (200, 300) give the hand a left of 240 and a top of 350.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		//必须使用layout
		headImg.layout(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
		if(guideMode){
			handImg.layout(touchRect.left+handImg.getWidth()*4/5, touchRect.top+headImg.getHeight()/2, touchRect.left+handImg.getWidth()*4/5+handImg.getWidth(), touchRect.top+headImg.getHeight()/2+handImg.getHeight());
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public void setIsShowing(boolean showing) {
		this.showing = showing;
	}

}
