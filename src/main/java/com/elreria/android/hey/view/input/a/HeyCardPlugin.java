/*
 * Plugin that opens the card screen for a result and hands the returned string extra to the
 * callback's onImagePicked. Any other outcome is reported as a cancel. It reuses the camera icon
 * and shows a fixed title.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.ui.heycard.v2.HeyCardActivity;

public class HeyCardPlugin extends PluginBase {

    PluginCallback callback;


    public HeyCardPlugin(Activity activity, PluginCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return "嘿卡";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(getActivity(), HeyCardActivity.class);
        // The same extra key is sent here as a boolean and read back on return as a string.
        intent.putExtra("KEY_FOR_HEYCARD_RESULT", true);
        startPluginActivity(intent, 0x0c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String commandID = data.getStringExtra("KEY_FOR_HEYCARD_RESULT");
            if (callback != null) {
                // getStringExtra yields null when the extra is absent, so the value passed on may
                // be null.
                callback.onImagePicked(commandID);
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
