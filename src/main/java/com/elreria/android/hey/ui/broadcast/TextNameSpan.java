/*
 * Clickable span used for the nickname and address in text rows. A click does nothing.
 * updateDrawState keeps ClickableSpan's link styling but turns the underline off.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TextNameSpan extends ClickableSpan {
    final BroadcastLocationAdapter adapter;

    TextNameSpan(BroadcastLocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
