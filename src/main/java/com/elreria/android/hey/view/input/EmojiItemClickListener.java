/*
 * Turns a tap in an emoji grid page into text for the panel's listener. Each page holds 23 emoji,
 * and its cell at position 23 means delete, sent as "/DEL". Any other cell maps to the global
 * index currentPage * 23 + position in AndroidEmoji's list and is converted from its code point to
 * a string. A cell past the end of the list sends "/DEL" on the last page and null on other pages.
 */
package com.elreria.android.hey.view.input;

import android.view.View;
import android.widget.AdapterView;

import io.rong.imkit.model.Emoji;
import io.rong.imkit.utils.AndroidEmoji;

import java.util.List;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiPanel panel;

    EmojiItemClickListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String text = null;
        // Example: page 2, position 5 gives index 51.
        int pos = panel.currentPage * 23 + position;
        if (position == 23) {
            text = "/DEL";
        } else {
            List<Emoji> emojiList = AndroidEmoji.getEmojiList();
            if (pos >= emojiList.size()) {
                if (panel.currentPage == panel.pageCount - 1)
                    text = "/DEL";
            } else {
                // toChars returns one char for a Basic Multilingual Plane code point and a
                // surrogate pair otherwise; the loop joins them into one string.
                char[] chars = Character.toChars(emojiList.get(pos).getCode());
                text = Character.toString(chars[0]);
                for (int i = 1; i < chars.length; i++) {
                    text += Character.toString(chars[i]);
                }
            }
        }
        // text may be null here, and it is passed on as it is.
        if (panel.listener != null)
            panel.listener.onEmojiSelected(text);
    }
}
