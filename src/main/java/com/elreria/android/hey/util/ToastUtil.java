/*
 * Shows a short toast through the Application stored in AppContext.
 */
package com.elreria.android.hey.util;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(String msg){
        Toast.makeText(AppContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
