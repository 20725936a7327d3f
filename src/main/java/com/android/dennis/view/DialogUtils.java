/*
 * Shows a message as a short, centred toast made by CustomToast.
 */
package com.android.dennis.view;

import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

    public static void showMessage(Context context, String message) {
        CustomToast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
