/*
 * Small user card inflated by CardPagerAdapter. After inflation it looks up the cover, avatar,
 * nickname and info views, and bind fills them from a RadarCellInfo, with the cover loaded from
 * the cell's remark value.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.view.SelectableRoundedImageView;
import com.elreria.android.hey.view.radar.RadarCellInfo;

public class SmallCardView extends RelativeLayout {

    private SelectableRoundedImageView coverImage;
    private RoundImageView headImage;
    private TextView nickText, infoText;

    public SmallCardView(Context context) {
        super(context);
    }

    public SmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        coverImage = (SelectableRoundedImageView) findViewById(R.id.user_profile_cover_img);
        coverImage.setCornerRadii(8.0F, 8.0F, 0.0F, 0.0F);

        headImage = (RoundImageView) findViewById(R.id.user_profile_head_img);
        nickText = (TextView) findViewById(R.id.user_profile_head_nick);
        infoText = (TextView) findViewById(R.id.user_profile_head_info);
    }

    /**
     * A null info leaves the card's views as they were.
     */
    public void bind(RadarCellInfo info) {
        if (info != null) {
        	nickText.setText(info.getNickname());
        	infoText.setText(info.getSignature());
            // The cover is loaded only when remark is non-empty; otherwise the cover view keeps
            // whatever image it already had.
            if (!TextUtils.isEmpty(info.getRemark())
                    && !TextUtils.isEmpty(info.getRemark())) {
            	CoverImages.loadCover(info.getRemark(), coverImage);
            }
            headImage.setImageWithURL(info.getAvatarUrl());
        }
    }

}
