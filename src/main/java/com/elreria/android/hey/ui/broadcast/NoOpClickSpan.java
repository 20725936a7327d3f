/*
 * Clickable span whose click does nothing. It keeps the base styling but turns off the underline,
 * so linked text can look like plain text.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NoOpClickSpan extends ClickableSpan {
    final BroadcastListFragment owner;

    NoOpClickSpan(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
