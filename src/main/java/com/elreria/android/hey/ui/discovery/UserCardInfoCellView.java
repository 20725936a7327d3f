/*
 * One info row of a user card, made of an icon, a description and an extra label, whose views are
 * looked up after inflation. setInfo must not run before onFinishInflate, since the views are null
 * until then.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreria.android.hey.R;

public class UserCardInfoCellView extends RelativeLayout {

    ImageView tagIcon;
    TextView descText;
    TextView extraText;

    public UserCardInfoCellView(Context context) {
        super(context);
    }

    public UserCardInfoCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCardInfoCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagIcon = (ImageView) findViewById(R.id.user_card_ic_tag);
        descText = (TextView) findViewById(R.id.user_card_tv_tag_desc);
        extraText = (TextView) findViewById(R.id.user_card_tv_tag_extra);
    }

    /**
     * Following UserCardView's calls, extra is the leading label, such as a count with a suffix,
     * and desc is the detail text; note the parameter order differs from the field order.
     */
    public void setInfo(String extra, String desc, int iconRes) {
        descText.setText(desc);
        extraText.setText(extra);
        tagIcon.setImageResource(iconRes);
    }
}
