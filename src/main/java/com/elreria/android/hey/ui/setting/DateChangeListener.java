/*
 * Keeps the date picker's choice in DatePickActivity as the raw year, zero-based month and day,
 * plus a zero-padded yyyy-MM-dd string shown in dateText and later sent back by
 * BirthdayUpdateCallback.
 */
package com.elreria.android.hey.ui.setting;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {

    final DatePickActivity activity;

    DateChangeListener(final DatePickActivity datePickActivity) {
        activity = datePickActivity;
    }

    @Override
    public void onDateChanged(final DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        activity.year = year;
        // Stored as the zero-based value the picker reports, unlike the month written into the
        // birthday string.
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        // DatePicker months are zero-based
        final int month = monthOfYear + 1;
        // Months and days below 10 get a leading zero, so year 1990, monthOfYear 2, day 5 gives
        // "1990-03-05".
        activity.birthday = new StringBuilder().append(year).append("-")
                .append((month < 10) ? ("0" + month) : month)
                .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth).toString();
        activity.dateText.setText(activity.birthday);
    }
}
