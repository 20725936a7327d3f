/*
 * Row of child views that bounce one after another. onFinishInflate gives each inflated child its
 * own Rebound spring, and TranslationUpdater turns that spring's updates into a vertical offset
 * for the child. startLoading staggers LoadingStartTask posts so the children start in sequence,
 * and reset puts every spring back to 0 at rest. Because the springs are created only in
 * onFinishInflate, reset and startLoading need the layout to have been inflated from XML;
 * otherwise loaders is still null.
 */
package com.elreria.android.hey.view.loading;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

public class HeyLoadingLayout extends LinearLayout{
    List<Spring> loaders;
    /**
     * Milliseconds between the starts of consecutive children; maxTranslation is the downward
     * offset in pixels at spring value 1.
     */
    long delay = 150;
    int maxTranslation = 10;
    Handler handler = new Handler();
    SpringConfig springConfig;
    public HeyLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeyLoadingLayout(Context context) {
        this(context, null);
    }

    public HeyLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initLoaders();
    }

    private void initLoaders() {
        loaders = new ArrayList<>();
        // Only the children present at inflation get a spring; children added later are not
        // animated.
        for (int i = 0; i < getChildCount(); i++) {
            Spring spring = createLoader(getChildAt(i));
            loaders.add(spring);
        }
    }

    public void reset() {
        for (int i = 0; i < loaders.size(); i++) {
            Spring spring = loaders.get(i);
            spring.setCurrentValue(0);
            spring.setAtRest();
        }
    }

    public void startLoading() {
        for (int i = 0; i < loaders.size(); i++) {
            Spring spring = loaders.get(i);
            // Child i starts i*delay ms after the call: 0, 150 and 300 ms for three children.
            handler.postDelayed(new LoadingStartTask(this, spring), i*delay);
        }
    }

    private SpringConfig getConfig() {
        if (springConfig == null) {
            // With zero friction there is no damping, so each spring keeps oscillating around its
            // end value of 1 instead of settling, and the children keep bouncing until reset.
            springConfig = SpringConfig.fromOrigamiTensionAndFriction(10, 0);
        }
        return springConfig;
    }

    private Spring createLoader(final View view) {

        // Each spring gets its own SpringSystem from create(), while all springs share one config.
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(getConfig());

        spring.addListener(new TranslationUpdater(this, view));

        return spring;
    }

}
