/*
 * Routes the title bar's back-icon click to HeyCardProcessActivity.onBackPressed, so it shows the
 * same discard-edit dialog as the system back key.
 */
package com.elreria.android.hey.ui.heycard.v2;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final HeyCardProcessActivity activity;

    BackClickListener(HeyCardProcessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
