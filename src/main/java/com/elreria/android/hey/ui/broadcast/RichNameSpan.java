/*
 * A clickable span with an empty click handler that keeps the default clickable colour and removes
 * the underline.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class RichNameSpan extends ClickableSpan {

    final BroadcastLocationAdapter owner;

    RichNameSpan(BroadcastLocationAdapter owner) {
        this.owner = owner;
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
