/*
 * Hosts a ProfileFragment for the user id passed in the "KEY_USER_ID" extra, placed into the
 * container view.
 */
package com.elreria.android.hey.ui.profile;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;

public class UserProfileActivity extends BaseAppActivity {

    private String userId;
    public RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        userId = getIntent().getStringExtra("KEY_USER_ID");
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the one it had, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, ProfileFragment.newInstance(userId)).commitAllowingStateLoss();
        }
    }


}
