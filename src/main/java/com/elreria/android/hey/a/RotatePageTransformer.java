/*
 * ViewPager transformer that tilts pages about their bottom-center point by 20 degrees per unit of
 * position. Pages more than one page off-screen have their rotation reset to 0.
 */
package com.elreria.android.hey.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    /**
     * Holds only the last computed angle; it is recomputed on every call.
     */
    private float rotation;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            view.setRotation(0);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { //[-1,0)
                // For example, position -0.5 gives -10 degrees, and position 1 gives 20 degrees.
                rotation = 20f * position;
                view.setPivotX(view.getMeasuredWidth() * 0.5f);
                // The pivot on the bottom edge makes the page swing like a fan, not spin about its
                // center.
                view.setPivotY(view.getMeasuredHeight());
                view.setRotation(rotation);
            } else { //[0,1]
                rotation = 20f * position;
                view.setPivotX(view.getMeasuredWidth() * 0.5f);
                view.setPivotY(view.getMeasuredHeight());
                view.setRotation(rotation);
            }
        } else { // (1,+Infinity]
            view.setRotation(0);
        }
    }
}
