/*
 * A TextWatcher that, after every edit, asks its EditTextWithDelete to refresh the delete icon.
 * The before and on hooks do nothing, so the refresh runs once the text is final.
 */
package com.elreria.android.hey.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon while the field holds text.
 */
class DeleteIconWatcher implements TextWatcher {

	final EditTextWithDelete editText;

	DeleteIconWatcher(EditTextWithDelete editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		editText.updateDeleteIcon();
	}
}
