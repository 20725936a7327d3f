/*
 * Fragment pager over a list of HeyUserInfo with one extra trailing page that shows loading. Pages
 * are built from UserCardFragment factories, and as a FragmentStatePagerAdapter it may destroy
 * off-screen fragments after saving their state.
 */
package com.elreria.android.hey.ui.discovery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

public class UserCardFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HeyUserInfo> users;

    public UserCardFragmentAdapter(FragmentManager fm,
                                   ArrayList<HeyUserInfo> users) {
        super(fm);
        this.users = users;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 0 for a null or empty list, so the pager should never ask for an item in
        // that case.
        if (users == null || users.size() == 0) return null;
        // Page 0 is built with the extra flags false and true, unlike the other user pages.
        if (position == 0) {
            return UserCardFragment.newInstance(users.get(position), false, true);
        } else if (position == users.size()) { // 滑到到最后一个的下一个，显示加载中
            return UserCardFragment.newLoadingInstance();
        } else {
            return UserCardFragment.newInstance(users.get(position));
        }
    }

    @Override
    public int getCount() {
        return users == null || users.size() == 0 ? 0 : users.size() + 1;
    }
}
