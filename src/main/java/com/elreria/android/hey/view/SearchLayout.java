/*
 * Builds its whole view tree in code in the constructor. The tree is a horizontal bar with the
 * input and a cancel label, a progress bar that starts gone, and a list that takes the remaining
 * height. show() makes the panel visible, raises it above its siblings and opens the keyboard on
 * the input. The cancel label calls the private hide(), which undoes those steps. The loading
 * methods only toggle the progress bar, and the filter hooks just wrap them; callers fill
 * resultList and react to input themselves.
 */
package com.elreria.android.hey.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.SoftInputUtils;

/**
 * A search panel laid over a screen: an input with a cancel button, a loading indicator and the
 * result list. It starts as the layout sets it (usually gone); show() opens it with the keyboard,
 * cancel closes it.
 */
public class SearchLayout extends LinearLayout {

    /**
     * The search input; inputView is the same view.
     */
    public EditText editText;
    public EditText inputView;
    public ListView resultList;
    private ProgressBar progressBar;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Clickable so taps on empty parts of the panel are consumed and don't reach the screen
        // underneath.
        setClickable(true);

        int padding = DensityUtil.dip2px(context, 8);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("搜索");
        inputView = editText;
        // Width 0 with weight 1: the input takes whatever width the cancel label leaves.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        bar.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(progressBar, progressParams);

        resultList = new ListView(context);
        // Height 0 with weight 1 fills whatever height is left after the bar and, while shown, the
        // progress bar.
        addView(resultList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void show() {
        setVisibility(VISIBLE);
        // bringToFront moves the panel to the top of its parent's drawing order, so it covers
        // siblings even if they were added after it.
        bringToFront();
        SoftInputUtils.showSoftInput(editText, getContext());
    }

    private void hide() {
        // The keyboard is closed before the panel is hidden. Nothing here clears the typed text or
        // the list, so both are still there on the next show().
        SoftInputUtils.hideSoftInput(editText, getContext());
        editText.clearFocus();
        setVisibility(GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    /**
     * A local filter runs between these two: the indicator shows while it works.
     */
    public void beforeFilter() {
        showLoading();
    }

    public void afterFilter() {
        hideLoading();
    }
}
