/*
 * Builds a horizontal row of image dots and tracks one selected index, marking the selected dot by
 * disabling it so the selector drawable shows a different state. initDots must run before
 * setSeleted or any click, since it creates the dots array. Each dot stores its index as a tag.
 * onClick reads that tag back, moves the selection and notifies the listener only when the index
 * changes.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DensityUtil;

/**
 * A row of clickable dots, one of which is marked as selected.
 */
public class DotLayout extends LinearLayout implements View.OnClickListener {

	public DotLayout(Context context) {
		this(context, null);
	}

	public DotLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * Null until initDots runs.
	 */
	private ImageView[] dots; //用来显示小圆点的图像
	private int selectedIndex ;

	/**
	 * @param dotCount      总点数
	 * @param selectedIndex 选中第几个
	 */
	public void initDots(int dotCount, int selectedIndex) {
		// Rejects an empty row or a selected index outside 0..dotCount-1.
		if (dotCount <= 0 || selectedIndex >= dotCount || selectedIndex < 0) {
			throw new IllegalStateException("dotCount <= 0 || selectedIndex >= dotCount || selectedIndex < 0 ");
		}
		// Re-initializing replaces the previous dots instead of appending to them.
		if (getChildCount() > 0) {
			removeAllViews();
		}
		setOrientation(LinearLayout.HORIZONTAL);
		dots = new ImageView[dotCount];
		for (int i = 0; i < dotCount; i++) {
			dots[i] = createDot();  //每次都new一个imageview
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			// The index tag is how onClick maps a clicked dot back to its position.
			dots[i].setTag(i);
			addView(dots[i]);
		}
		this.selectedIndex = selectedIndex;
		// Disabled means selected; every other dot stays enabled.
		dots[this.selectedIndex].setEnabled(false);
	}

	private ImageView createDot() {
		int padding = DensityUtil.dp2px(getContext(), 5);
		ImageView dot = new ImageView(getContext());
		dot.setClickable(true);
		dot.setPadding(padding, padding, padding, padding);
		dot.setImageResource(R.drawable.guide_dot_selector);
		return dot;
	}


	public void setSeleted(int selectedIndex) {
		// Selecting the current index does nothing, and this path never calls the listener, so
		// programmatic changes are silent.
		if (selectedIndex != this.selectedIndex) {
			dots[this.selectedIndex].setEnabled(true);
			dots[selectedIndex].setEnabled(false);
			this.selectedIndex = selectedIndex;
		}
	}

	OnDotSelectedListener listener ;

	public void setmListener(OnDotSelectedListener mDotClickListener) {
		this.listener = mDotClickListener;
	}

	@Override
	public void onClick(View view) {
		int position  = (int) view.getTag();
		// Clicking the already selected dot does nothing.
		if(selectedIndex != position ){
			setSeleted(position);
			if(listener !=null){
				listener.onDotSelected(position);
			}
		}
	}

	public interface OnDotSelectedListener {
		public void onDotSelected(int position);
	}
}
