/*
 * Switches the friends screen's content when the segmented control changes. The Hey segment shows
 * a new FriendListFragment and the notification segment shows a new FriendRequestListFragment.
 */
package com.elreria.android.hey.ui.im;

import android.widget.RadioGroup;

import com.elreria.android.hey.R;

class SegmentChangeListener implements RadioGroup.OnCheckedChangeListener {

    final AllFriendFragment owner;

    SegmentChangeListener(AllFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids are ignored, and each switch builds a fresh fragment instance.
        switch (checkedId) {
            case R.id.segmentHey:
                owner.replaceFragment(new FriendListFragment());
                break;
            case R.id.segmentNotification:
                owner.replaceFragment(new FriendRequestListFragment());
                break;
        }
    }
}
