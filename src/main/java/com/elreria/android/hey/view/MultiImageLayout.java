/*
 * Shows up to maxShowCount round images from URLs in an overlapping row, each tile shifted by
 * leftMargin, and appends a count tile when more URLs are given. setImageUrls rebuilds all
 * children on each call from the current size, margin and limit, so the setters take effect only
 * on the next setImageUrls. The count tile shows totalCount, which the caller sets separately
 * through setTotalCount.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;

/**
 * A Image Layout
 * Usage:
 * 1、add to xml with layout_height :wrap_content
 * 2、set defaultWidth
 * 3、set Image url list
 */
public class MultiImageLayout extends LinearLayout {

	private String[] urls ;
	/**
	 * Width in pixels of each tile, image or count.
	 */
	private int defaultWidth = 50 ;
	private int defaultHeight = 50 ;
	/**
	 * Negative, so each tile overlaps the previous one by 10 px.
	 */
	private int leftMargin = -10 ;
	private int maxShowCount = 5 ;

	/**
	 * Only shown as text on the overflow tile; it is not derived from the URL array.
	 */
	private int totalCount ; // 真实的多少张

	public MultiImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MultiImageLayout(Context context) {
		this(context, null);
	}

	public MultiImageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setImageUrls(String[] imgUrls) {
		// Old tiles are cleared first, so a null array leaves the layout empty.
		removeAllViews() ;
		if (imgUrls != null) {
			// With 8 URLs and a limit of 5, this adds 5 image tiles and then the count tile.
			int min = Math.min(maxShowCount, imgUrls.length);
			for (int i = 0; i < min; i++) {
				RoundImageView subView = new RoundImageView(getContext());
				LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.width = defaultWidth;
				params.height= defaultHeight;
				// The first tile has no overlap, so the row starts flush with the left edge.
				if(i == 0){
					params.setMargins(0,0,0,0);
				}else{
					params.setMargins(leftMargin,0,0,0);
				}
				subView.setLayoutParams(params);
				subView.setImageWithURL(imgUrls[i]);
				addView(subView);
			}
			// Only when URLs exceed the limit; exactly maxShowCount URLs get no count tile.
			if(imgUrls.length > maxShowCount){
				TextView tv = new TextView(getContext());
				tv.setBackgroundResource(R.drawable.default_user_bg);
				LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.width = defaultWidth;
				params.height= defaultHeight;
				params.setMargins(leftMargin,0,0,0);
				tv.setLayoutParams(params);
				// Appending to an empty string turns the int into its decimal text.
				tv.setText(totalCount +"");
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				addView(tv);
			}
		}

	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	public int getDefaultHeight() {
		return defaultHeight;
	}

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getMaxShowCount() {
		return maxShowCount;
	}

	public void setMaxShowCount(int maxShowCount) {
		this.maxShowCount = maxShowCount;
	}
}
