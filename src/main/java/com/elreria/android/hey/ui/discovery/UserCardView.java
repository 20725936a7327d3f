/*
 * Large user card that binds a HeyUserInfo to the avatar, cover, name, description and up to three
 * info rows. The rows fill in a fixed priority, each taking the next index in cells: mutual
 * friends, brushed count and tags first, then recent cities and favourite songs only while a row
 * is still free. The distance views are hidden on every bind and the recommend badge is shown with
 * one of two icons chosen by user type. setDistanceText still updates the distance text while it
 * is hidden.
 */
package com.elreria.android.hey.ui.discovery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyTagInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.CoverImages;
import com.elreria.android.hey.view.SelectableRoundedImageView;

import java.util.Iterator;

public class UserCardView extends LinearLayout implements View.OnClickListener {

    RoundImageView headImage;
    SelectableRoundedImageView coverImage;
    TextView nameText;
    TextView descText;
    TextView distanceText;
    TextView distanceTipText;
    Button heyButton;
    ImageView recommendTagIcon;
    private HeyUserInfo userInfo;

    /**
     * The rows below are stored in cells in display order, and bind fills them by index.
     */
    UserCardInfoCellView tagCell;        // 标签
    UserCardInfoCellView musicCell;      // 音乐
    UserCardInfoCellView placeCell;      // 地点
    SelectableRoundedImageView distanceBg;

    UserCardInfoCellView[] cells;

    public UserCardView(Context context) {
        super(context);
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tagCell = (UserCardInfoCellView) findViewById(R.id.user_card_tag_cell);
        musicCell = (UserCardInfoCellView) findViewById(R.id.user_card_music_cell);
        placeCell = (UserCardInfoCellView) findViewById(R.id.user_card_place_cell);

        // Three rows; the index used in bind equals the number of rows filled so far.
        cells = new UserCardInfoCellView[]{
                tagCell, musicCell, placeCell
        };

        headImage = (RoundImageView) findViewById(R.id.user_card_iv_head);
        coverImage = (SelectableRoundedImageView) findViewById(R.id.user_card_head_cover);
        nameText = (TextView) findViewById(R.id.user_card_tv_name);
        descText = (TextView) findViewById(R.id.user_card_tv_desc);
        distanceText = (TextView) findViewById(R.id.distance);
        distanceTipText = (TextView) findViewById(R.id.distanceTip);

        heyButton = (Button) findViewById(R.id.user_card_btn_hey);
        distanceBg = (SelectableRoundedImageView) findViewById(R.id.distance_bg);
        recommendTagIcon = (ImageView) findViewById(R.id.recommend_tag);
        setOnClickListener(this);
    }

    public void bind(HeyUserInfo userInfo) {
        // A null user leaves the card unchanged, including the stored userInfo.
        if (userInfo == null) return;
        this.userInfo = userInfo;
        // Gender "F" selects the female background; any other value, null included, selects the
        // male one.
        if ("F".equals(userInfo.getGender())) {
            heyButton.setBackgroundResource(R.drawable.upload_radio_female_checked);
        } else {
            heyButton.setBackgroundResource(R.drawable.upload_radio_male_checked);
        }
        headImage.setImageWithURL(userInfo.getAvatarUrl());
        // The cover is loaded only when non-empty, so an earlier cover stays otherwise.
        if (!TextUtils.isEmpty(userInfo.getCover())) {
            CoverImages.loadCover(userInfo.getCover(), coverImage);
        }
        nameText.setText(userInfo.getNickname());
        descText.setText(userInfo.getFullDescreption());
        // Friends, brushed and tags can fill at most three rows between them, so they need no
        // bound check; cities and songs check index < 3.
        int index = 0;

        // 共同好友
        if (userInfo.getFriends() != null
                && userInfo.getFriends().getFriends() != null
                && userInfo.getFriends().getCount() > 0
                && userInfo.getFriends().getFriends().size() > 0) {
            // Names are joined with commas, so A, B and C give "A,B,C". The label uses getCount(),
            // which may differ from the number of names listed.
            int count = userInfo.getFriends().getFriends().size();
            String friends = "";
            for (int i = 0; i < count - 1; ++i) {
                friends += String.format("%s,", userInfo.getFriends()
                        .getFriends().get(i).getNickname());
            }
            friends +=
                    String.format("%s", userInfo.getFriends().getFriends()
                            .get(count - 1).getNickname());

            cells[index++].setInfo(userInfo.getFriends().getCount() + "个共同好友: ", friends,
                    R.drawable.user_card_mutual_fd_icon);
        }

        // 擦肩而过次数
        if (userInfo.getBrushed() != null
                && userInfo.getBrushed() != null
                && Integer.parseInt(userInfo.getBrushed().getTimes()) > 0) {
            // The label is the count with a suffix, and the detail is the last position.
            cells[index++].setInfo(userInfo.getBrushed().getTimes() + "次擦肩而过: ", userInfo.getBrushed()
                    .getLast_position(), R.drawable.user_card_bumped_icon);
        }


        // 标签
        if (userInfo.getTags() != null) {
            // tag_id is a 1-based index into R.array.tags: id "3" gives "#" + tags[2] + " ". An id
            // outside the array throws, and an empty tag list still fills a row with empty text.
            String[] tags = getResources().getStringArray(R.array.tags);
            Iterator<HeyTagInfo> it = userInfo.getTags().iterator();
            String tagsString = "";
            while (it.hasNext()) {
                HeyTagInfo info = it.next();
                tagsString += String.format("#%s ", tags[Integer.parseInt(info.getTag_id()) - 1]);
            }
            cells[index++].setInfo("", tagsString, R.drawable.user_card_tag_icon);
        }

        // 最近曾到过的地方
        if (index < 3
                && userInfo.getCities() != null
                && !userInfo.getCities().isEmpty()) {
            String cities = "";
            // Cities are joined with commas, the last one without a trailing comma: X and Y give
            // "X,Y".
            for (int i = 0; i < userInfo.getCities().size() - 1; ++i) {
                cities += String.format("%s,", userInfo.getCities().get(i).getCity_name());
            }
            cities += String.format("%s", userInfo.getCities().get(userInfo.getCities().size() - 1).getCity_name());
            cells[index++].setInfo("最近曾到过的地方：", cities, R.drawable.uesr_card_location_icon);
        }

        // 最爱歌曲
        if (index < 3
                && userInfo.getMusics() != null
                && !userInfo.getMusics().isEmpty()) {
            String musics = "";
            // Song titles are joined the same way as cities.
            for (int i = 0; i < userInfo.getMusics().size() - 1; ++i) {
                musics += String.format("%s,", userInfo.getMusics().get(i).getTitle());
            }
            musics += String.format("%s", userInfo.getMusics().get(userInfo.getMusics().size() - 1).getTitle());
            cells[index++].setInfo("最爱歌曲：", musics, R.drawable.user_card_music_icon);
        }

        // Type 1 shows the nearby icon and any other type the tag icon; the distance views are
        // hidden in both cases.
        if (userInfo.getType() == 1) {
            distanceTipText.setVisibility(GONE);
            distanceText.setVisibility(GONE);
            recommendTagIcon.setVisibility(VISIBLE);
            recommendTagIcon.setImageResource(R.drawable.nearby);
        } else {
            distanceTipText.setVisibility(GONE);
            distanceText.setVisibility(GONE);
            recommendTagIcon.setVisibility(VISIBLE);
            recommendTagIcon.setImageResource(R.drawable.tag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    public void setDistanceText(String distance) {
        // This guards calls made before inflation, when distanceText is still null.
        if (distanceText != null) {
            distanceText.setText(distance);
        }
    }
}
