/*
 * View helpers that resize views and set top margins through their layout params, style
 * relative-time labels, build a tappable nickname-and-address line, and hit-test a point. Each
 * size or margin setter reads the existing LayoutParams, changes them and sets them back, so the
 * view is laid out again.
 */
package com.elreria.android.hey.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;

public class ViewUtils {
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params; if getLayoutParams returns null, this line
        // throws NullPointerException.
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setLayoutTopMargin(RelativeLayout relativeLayout, int topMargin) {
        // The cast requires the parent to be a RelativeLayout, or it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Left, right and bottom margins are reset to 0, so any earlier values are lost.
        layoutParams.setMargins(0, topMargin, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    public static void setTextTopMargin(TextView textView, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        textView.setLayoutParams(layoutParams);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setStyledTime(TextView textView, String timeText) {
        // Labels with no leading number are shown plain; all other labels get their leading part
        // enlarged and bolded.
        if (!"刚刚".equals(timeText) && !"今天".equals(timeText) && !"昨天".equals(timeText) && !"前天".equals(timeText) && !"1星期前".equals(timeText)) {
            // end is the index of the first unit word, with 天 checked first; "3 天前" gives end 2,
            // so "3 " is styled. A yyyy.MM.dd date has no unit word, so end stays 0 and the spans
            // cover nothing.
            int end = 0;
            if (timeText.indexOf("天") > -1) {
                end = timeText.indexOf("天");
            } else if (timeText.indexOf("小时") > -1) {
                end = timeText.indexOf("小时");
            } else if (timeText.indexOf("分钟") > -1) {
                end = timeText.indexOf("分钟");
            }
            Spannable WordToSpan = new SpannableString(timeText);
            WordToSpan.setSpan(new RelativeSizeSpan(2f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(WordToSpan);

        } else {
            textView.setText(timeText);
        }
    }

    public static void setClickableAddress(TextView textView, String nickname, String address, ClickableSpan clickableSpan) {
        // The text is the nickname, a space, "@", and the address with every literal "null"
        // substring removed.
        String digitString = nickname + " @" + address.replaceAll("null", "");
        SpannableStringBuilder urlSpanBuilder = new SpannableStringBuilder(digitString);
        // For nickname "Ann" and address "x", the text is "Ann @x": the click and address-color
        // spans cover index 5 to 6, the white span covers 0 to 4, and the "@" is left uncolored.
        urlSpanBuilder.setSpan(clickableSpan, nickname.length() + 2, digitString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpanBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.white)), 0, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        urlSpanBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.address)), nickname.length() + 2, digitString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(urlSpanBuilder);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean isPointInside(View dialView, float x, float y) {
        // Coordinates are in the view's own space; x must lie in [0, width) while y is accepted up
        // to and including the height.
        return x >= 0 &&
                y >= 0 &&
                x < dialView.getWidth() &&
                y <= dialView.getHeight();
    }
}
