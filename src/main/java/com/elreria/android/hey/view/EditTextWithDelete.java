/*
 * A text field that shows a delete icon at its right edge while it holds text and clears the text
 * when a touch is released over that icon. init loads the drawable, attaches a text watcher and
 * sets the initial icon state. onTouchEvent hit-tests the icon area before handing the event to
 * normal EditText handling.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elreria.android.hey.R;

/**
 *  Edittext 自带删除按钮
 */
public class EditTextWithDelete extends EditText implements View.OnFocusChangeListener {
	private Context context;

	private Drawable deleteDrawable;

	public EditTextWithDelete(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		Resources resources = context.getResources();
		deleteDrawable = resources.getDrawable(R.drawable.setting_delete30);
		addTextChangedListener(new DeleteIconWatcher(this));
		updateDeleteIcon();
	}

	/**
	 * Empty text removes the compound drawable; any text shows it on the right at its intrinsic
	 * size.
	 */
	final void updateDeleteIcon() {
		if (getText().length() == 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((deleteDrawable != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
			int x = (int) event.getX();
			// The icon's horizontal band lies between the total right padding, which includes the
			// drawable, and the plain right padding.
			boolean xAvaiable = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();

			int height = deleteDrawable.getBounds().height();


			int y = (int) event.getY();
			// The vertical band is the drawable height centered in the view; a 100 px tall view
			// with a 30 px icon gives 35..65.
			int top = (getHeight() - height) / 2;
			boolean yAvaiable = y > top && y < top + height;
			if (yAvaiable && xAvaiable) {
				setText("");
			}
		}
		// The event is always passed on, so focus and cursor handling still run after a clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus hides the icon; regaining focus restores it based on the current text.
		if (hasFocus == true) {
			updateDeleteIcon();
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
}
