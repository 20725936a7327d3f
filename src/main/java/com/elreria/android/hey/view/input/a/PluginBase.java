/*
 * Base for input bar plugins. Subclasses supply an icon, a title and a click action, and may start
 * activities for a result through the hosting Activity. The request offset set on each plugin
 * decides the request code of those launches.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class PluginBase {

    Activity activity;
    protected int requestOffset;

    public PluginBase(Activity activity) {
        this.activity = activity;
    }

    public abstract Drawable getIcon(Context context);

    public abstract CharSequence getTitle(Context context);

    public abstract void onPluginClick(View view);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void startPluginActivity(Intent intent, int requestCode) {
        if (requestCode == -1) {
            activity.startActivityForResult(intent, -1);
        } else {
            // the request code is derived from the plugin's offset, not from the given code
            int code = (getRequestOffset() + 1) << 7;
            // For example, offset 0 gives 128 and offset 2 gives 384; only -1 passes through
            // unchanged.
            activity.startActivityForResult(intent, code);
        }
    }

    public void onDetach() {

    }

    public int getRequestOffset() {
        return requestOffset;
    }

    public void setRequestOffset(int offset) {
        this.requestOffset = offset;
    }

    public Activity getActivity() {
        return activity;
    }
}
