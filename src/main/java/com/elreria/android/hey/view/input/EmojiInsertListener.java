/*
 * Turns emoji panel picks into edits of the input bar's text field: the "/DEL" marker becomes a
 * simulated backspace key press, and any other code is inserted at the cursor.
 */
package com.elreria.android.hey.view.input;

import android.view.KeyEvent;

class EmojiInsertListener implements EmojiPanel.OnEmojiSelectedListener {

    final MessageInputBar bar;

    EmojiInsertListener(MessageInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onEmojiSelected(String emojiCode) {
        if (emojiCode.equals("/DEL")) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            bar.editText.dispatchKeyEvent(event);
        } else {
            int position = bar.editText.getSelectionStart();
            bar.editText.getText().insert(position, emojiCode);
        }
    }
}
