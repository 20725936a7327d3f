/*
 * Date picker dialog for the profile upload screen's birthday field. It keeps that screen as a
 * field and overrides date changes without calling super, so picker changes are only logged.
 */
package com.elreria.android.hey.ui.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;

class BirthdayPickerDialog extends DatePickerDialog {

	final UploadProfileActivity activity;

	BirthdayPickerDialog(UploadProfileActivity activity, Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
		Log.i("--- date --", "onDateChanged " + year + "," + month + "," + day);
	}
}
