/*
 * Clickable text span that shows a fixed toast on click and draws its text without the default
 * underline, keeping the rest of the base styling.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreria.android.hey.util.ToastUtil;

class ClickSpan extends ClickableSpan {
    final BroadcastListFragment owner;

    ClickSpan(BroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showToast("click");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
