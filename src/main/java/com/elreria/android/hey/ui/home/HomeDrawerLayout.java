/*
 * A DrawerLayout that returns no saved state and that, for the drawer tagged "LEFT", scales the
 * drawer up while it opens. At the same time it slides the main content right and shrinks it
 * toward its left middle. After any drawer closes it locks the right drawer closed again. Only the
 * (Context, AttributeSet) constructor, the one layout inflation uses, registers the class as its
 * own drawer listener.
 */
package com.elreria.android.hey.ui.home;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class HomeDrawerLayout extends DrawerLayout implements DrawerLayout.DrawerListener {
    public HomeDrawerLayout(Context context) {
        super(context);
    }

    public HomeDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        this.setDrawerListener(this);
    }

    public HomeDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // the drawer state is not restored
    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return null;
    }

    // shrinks the drawer and slides and shrinks the content while the left drawer moves
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Assumes child 0 is the main content, as DrawerLayout requires the content to be the
        // first child.
        View mContent = getChildAt(0);
        // Worked values: closed (offset 0) gives drawer scale 0.7, content scale 1.0 and shift 0.
        // Half open gives 0.85, 0.9 and half the width. Fully open gives 1.0, 0.8 and the full
        // content width.
        float scale = 1 - slideOffset;
        float rightScale = 0.8f + scale * 0.2f;
        if ("LEFT".equals(drawerView.getTag())) {
            float mainScale = 1 - 0.3f * scale;
            drawerView.setScaleX(mainScale);
            drawerView.setScaleY(mainScale);
            mContent.setTranslationX(mContent.getMeasuredWidth() * (1 - scale));
            // The pivot at the left edge, half way down, keeps the shrinking content centred
            // vertically against the drawer.
            mContent.setPivotX(0);
            mContent.setPivotY(mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            mContent.setScaleX(rightScale);
            mContent.setScaleY(rightScale);
        }
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {
        // Re-applies the right lock that HomeActivity.initViews sets, whichever drawer has closed.
        setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }
}
