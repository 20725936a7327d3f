package com.elreria.android.hey.view;

import android.app.Activity;
import android.view.View;

import com.elreria.android.hey.ui.home.HomeBackListener;

/**
 * Listeners for a top bar's left button. The back ones close the screen; the menu ones open the
 * home drawer, and close the screen when it is not the home screen.
 */
public class BackClickFactory {

	public static View.OnClickListener create(final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}

	public static View.OnClickListener backListener(Activity activity) {
		return create(activity);
	}

	public static View.OnClickListener createBackListener(Activity activity) {
		return create(activity);
	}

	public static View.OnClickListener createMenuListener(final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof HomeBackListener) {
					((HomeBackListener) activity).openDrawer();
				} else {
					activity.finish();
				}
			}
		};
	}

	public static View.OnClickListener createMenuClickListener(Activity activity) {
		return createMenuListener(activity);
	}
}
