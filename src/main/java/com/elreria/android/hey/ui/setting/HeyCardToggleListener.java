/*
 * Saves the card toggle under "KEY_SAVE_HEY_CARD" in user preferences;
 * SettingFragment.initHeyCardToggle reads it back, treating a missing value as on.
 */
package com.elreria.android.hey.ui.setting;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.view.toggle.togglebutton.ToggleButton;

class HeyCardToggleListener implements ToggleButton.ToggleChangeListener {

    final SettingFragment fragment;

    HeyCardToggleListener(final SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onToggleChanged(final boolean open) {
        PrefsStore.putUserBoolean(fragment.getActivity(), "KEY_SAVE_HEY_CARD", open);
    }
}
