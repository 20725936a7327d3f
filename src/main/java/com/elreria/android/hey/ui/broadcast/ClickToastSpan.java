/*
 * A clickable text span that shows a fixed "click" toast when tapped and draws its text with the
 * default clickable colour but no underline.
 */
package com.elreria.android.hey.ui.broadcast;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elreria.android.hey.util.ToastUtil;

class ClickToastSpan extends ClickableSpan {

    final UserBroadcastListFragment owner;

    ClickToastSpan(UserBroadcastListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        ToastUtil.showToast("click");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link colour and underline first, so the underline must be cleared
        // after that call.
        ds.setUnderlineText(false);
    }
}
