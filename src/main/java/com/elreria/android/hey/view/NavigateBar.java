/*
 * Wraps a top bar whose child views are looked up by id after inflation. It has left and right
 * slots that each show either an icon or a text label, plus a title and a bottom divider. Both
 * views in a slot share one click handler, and onClick routes each click to whichever listener the
 * last setLeft* or setRight* call stored. The setters use fields filled in onFinishInflate, so
 * they work only once the bar has been inflated from XML that holds those ids.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;

public class NavigateBar extends RelativeLayout implements View.OnClickListener {
	private ImageView leftButton;
	private ImageView rightButton;
    private ImageView rightSecondButton;
	private TextView leftText;
	private TextView rightText;
	private TextView titleText;
	private TextView  bottomDivider ;

	/**
	 * Each listener is shared by the icon and the text in its slot and is replaced by every setter
	 * call.
	 */
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;

	public NavigateBar(Context context) {
		super(context);
	}

    public TextView getmRightTextView(){return  rightText;}

	public NavigateBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NavigateBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftButton = (ImageView) findViewById(R.id.topbar_left_button);
		rightButton = (ImageView) findViewById(R.id.topbar_right_button);
		leftText = (TextView) findViewById(R.id.topbar_left_text);
		rightText = (TextView) findViewById(R.id.topbar_right_text);
		// All four slot views route through this class's onClick, so caller listeners are never
		// set on the views directly.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		leftText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.topbar_title_text);
		bottomDivider = (TextView)findViewById(R.id.topbar_bottom_divider);
        rightSecondButton = (ImageView) findViewById(R.id.topbar_second_button);
	}

	public void setNeedDivider(boolean need) {
		// GONE rather than INVISIBLE, so a hidden divider takes no space.
		bottomDivider.setVisibility(need ? VISIBLE : GONE);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}
	public void setTitleTextColor(int color) {
		titleText.setTextColor(color);
	}

	public void setRightIcon(int resId, OnClickListener listener) {
		this.rightClickListener = listener;
		// Showing the icon hides the text in the same slot, so only one of them is visible at a
		// time.
		rightText.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(resId);
	}

	public void setRightText(String text, OnClickListener listener) {
		this.rightClickListener = listener;
		rightText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		rightText.setText(text);
	}

	public void setLeftIcon(int resId, OnClickListener listener) {
		this.leftClickListener = listener;
		leftButton.setImageResource(resId);
		leftButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(GONE);
	}

	public void setLeftText(String text, OnClickListener listener) {
		this.leftClickListener = listener;
		leftText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.GONE);
		leftText.setText(text);
	}

	@Override
	public void onClick(View v) {
		// A slot's icon and text ids fall through to the same branch; clicks from any other view
		// are ignored.
		switch (v.getId()){
			case R.id.topbar_left_button:
			case R.id.topbar_left_text:
				if(leftClickListener != null){
					leftClickListener.onClick(v);
				}
				break ;
			case R.id.topbar_right_button:
			case R.id.topbar_right_text:
				if (rightClickListener != null){
					rightClickListener.onClick(v);
				}
				break;
		}
	}

	/**
	 * Returns the view itself, so callers can change it beyond what the setters offer.
	 */
	public ImageView getmRightButton() {
		return rightButton;
	}

    public ImageView getmRightSecondButton() {
        return rightSecondButton;
    }

    /**
     * Replaces only the field reference; the view in the layout stays as it is.
     */
    public void setmRightSecondButton(ImageView rightSecondButton) {
        this.rightSecondButton = rightSecondButton;
    }
}
