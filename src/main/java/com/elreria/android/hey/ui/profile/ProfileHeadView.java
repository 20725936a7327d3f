/*
 * A RelativeLayout profile header that, once inflated from XML, looks up its cover image, round
 * head image and info text children by id. Its three constructors only pass their arguments on to
 * RelativeLayout.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;

public class ProfileHeadView extends RelativeLayout {

    private NetworkImageView coverImage;
    private RoundImageView headImage;
    private TextView infoText;

    public ProfileHeadView(Context context) {
        super(context);
    }

    public ProfileHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        coverImage = (NetworkImageView) findViewById(R.id.user_profile_cover_img);
        headImage = (RoundImageView) findViewById(R.id.user_profile_head_img);
        infoText = (TextView) findViewById(R.id.user_profile_head_info);
    }


}
