/*
 * Spring animations built on Rebound. The list entrance adds one spring per visible row to a
 * SpringChain, starts every spring at the list width, and posts AnimatorStarter to begin the
 * motion. The other factories each build a single spring that scales, translates, or scales and
 * moves one view through a listener class. Every factory creates a new SpringSystem.
 * setupListAnimation only registers ListLayoutListener on the list's view tree, and animateList
 * pairs it with a fresh chain.
 */
package com.elreria.android.hey.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import java.util.List;

public class ListAnimations {

	public static void setupListAnimation(SpringChain layoutAnim, ListView listView) {
		ListLayoutListener layoutListener = new ListLayoutListener(listView, layoutAnim);

		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
	}

	public static void animateList(ListView listView) {
		SpringChain anim = ListAnimations.getDefaultController();
		ListAnimations.setupListAnimation(anim, listView);
	}

	/**
	 * Uses Rebound's default spring config, with ViewPropertyUpdate reacting to each value change.
	 */
	public static Spring createViewAnimator(View rowView) {
		return SpringSystem.create().createSpring().addListener(new ViewPropertyUpdate(rowView));
	}

	/**
	 * Does nothing for a list with no children. With first visible position 3 and last 9, it adds
	 * 7 springs for child indices 0 to 6.
	 */
	public static void runLayoutAnimation(SpringChain layoutAnimation, ListView listView) {
		if (listView.getChildCount() > 0) {
			final int lastVisibleItem = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;

			for (int idx = 0; idx < lastVisibleItem; idx++) {
				final View rowView = listView.getChildAt(idx);
				layoutAnimation.addSpring(new HorizontalTranslateUpdate(rowView));
			}

			List<Spring> animators = layoutAnimation.getAllSprings();
			for (int idx = 0; idx < animators.size(); idx++) {
				Spring viewAnimator = animators.get(idx);
				// Applies to every spring in the chain, including any added before this call.
				viewAnimator.setCurrentValue(listView.getWidth());
			}

			// Posted with zero delay, so the chain starts after the current message finishes. The
			// list is made visible right away.
			listView.postDelayed(new AnimatorStarter(layoutAnimation), 0);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public static Spring createPopAnimator(View view) {
		// Tension 70 with friction 2 is lightly damped, so the scale overshoots and bounces before
		// settling.
		return SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(70.0, 2.0)).addListener(new ViewScaleUpdate(view));
	}


	public static Spring createTranslateAnimator(View view,int tension,int friction){
		return SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction)).addListener(new ViewScaleUpdateSecond(view));
	}

	/**
	 * Passes drawY and centerY to ViewScaleMoveReverseUpdate, which drives the view.
	 */
	public static Spring createDelayedAnimator(View view, int tension, int friction,int drawY,int centerY) {
		Spring animator = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction))
				.addListener(new ViewScaleMoveReverseUpdate(drawY,centerY, view));
		return animator;
	}

	/**
	 * Passes drawY and centerY to ViewScaleMoveUpdate, which drives the view.
	 */
	public static Spring createReverseAnimator(View view, int tension, int friction,int drawY,int centerY) {
		Spring animator = SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction))
				.addListener(new ViewScaleMoveUpdate(drawY,centerY, view));
		return animator;
	}

	/**
	 * Linear, unclamped map from the range 0 to 1 onto y0 to y1. For example, 0.25 between 100 and
	 * 200 gives 125, and inputs outside 0 to 1 extrapolate.
	 */
	public static float interpolate(float input, float inputValueY0, float inputValueY1) {
		return (float) SpringUtil.mapValueFromRangeToRange (input, 0.0, 1.0, inputValueY0, inputValueY1);
	}

	/**
	 * Each call returns a new chain with Rebound's default settings.
	 */
	public static SpringChain getDefaultController() {
		return SpringChain.create();
	}
}
