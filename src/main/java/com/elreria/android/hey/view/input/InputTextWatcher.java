/*
 * Watches the input bar's text and does two jobs. It swaps the voice and send buttons as the field
 * goes between empty and non-empty. It also rewrites text that AndroidEmoji reports as emoji
 * through AndroidEmoji.ensure, keeping the selection in place. The bar's keyboardOpen flag records
 * which button is showing, so each swap happens once per transition.
 */
package com.elreria.android.hey.view.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import io.rong.imkit.utils.AndroidEmoji;

class InputTextWatcher implements TextWatcher {

    final MessageInputBar bar;

    InputTextWatcher(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With voice disabled the buttons are left as they are.
        if (!bar.disableVoice) {
            int length = s.length();
            if (bar.keyboardOpen && length <= 0) {
                bar.keyboardOpen = false;
                bar.sendButton.setVisibility(View.GONE);
                bar.voiceButton.setVisibility(View.VISIBLE);
            } else if (!bar.keyboardOpen && length > 0) {
                bar.keyboardOpen = true;
                bar.voiceButton.setVisibility(View.GONE);
                bar.sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (AndroidEmoji.isEmoji(s.toString())) {
            int position = bar.editText.getSelectionStart();
            int end = bar.editText.getSelectionEnd();
            // Detaching the watcher around setText stops the rewrite from firing afterTextChanged
            // again on its own output.
            bar.editText.removeTextChangedListener(this);
            bar.editText.setText(AndroidEmoji.ensure(s.toString()));
            bar.editText.addTextChangedListener(this);
            // setText moves the cursor, so the saved selection is put back afterwards.
            bar.editText.setSelection(position, end);
        }
    }
}
