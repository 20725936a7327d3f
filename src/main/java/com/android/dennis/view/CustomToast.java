package com.android.dennis.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {

    /**
     * A toast shown in the middle of the screen.
     */
    public static Toast makeText(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
