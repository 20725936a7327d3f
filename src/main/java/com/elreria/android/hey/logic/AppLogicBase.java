package com.elreria.android.hey.logic;

import com.android.dennis.logic.BaseFragment;

/**
 * Base of the app's fragments: progress dialog and event delivery, as BaseFragment gives them.
 */
public class AppLogicBase extends BaseFragment {
}
