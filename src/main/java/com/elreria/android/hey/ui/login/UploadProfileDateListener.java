/*
 * When a dialog button is clicked, copies the date chosen in a DatePicker into the upload-profile
 * screen's birthday field.
 */
package com.elreria.android.hey.ui.login;

import android.content.DialogInterface;
import android.widget.DatePicker;

class UploadProfileDateListener implements DialogInterface.OnClickListener {
    final UploadProfileActivity activity;
    final DatePicker picker;

    UploadProfileDateListener(UploadProfileActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();
        // DatePicker months are zero-based, hence month + 1. Fields are not zero-padded, so the
        // fifth day of March in year Y shows as "Y-3-5".
        activity.birthdayText.setText(String.format("%d-%d-%d", year, month + 1, day));
    }
}
