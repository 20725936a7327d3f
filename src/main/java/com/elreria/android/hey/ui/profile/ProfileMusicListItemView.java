/*
 * A music list row that shows a song's cover, title and author. onFinishInflate finds the child
 * views and sets the placeholder cover, and bind fills them from a HeyMusicInfo. bind must come
 * after inflation, because the child fields are set only in onFinishInflate.
 */
package com.elreria.android.hey.ui.profile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.HeyMusicInfo;

public class ProfileMusicListItemView extends RelativeLayout {

    private NetworkImageView coverImage;
    private TextView titleText;
    private TextView authorText;

    public ProfileMusicListItemView(Context context) {
        super(context);
    }

    public ProfileMusicListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileMusicListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverImage = (NetworkImageView) findViewById(R.id.user_profile_music_img);
        titleText = (TextView) findViewById(R.id.user_profile_music_title);
        authorText = (TextView) findViewById(R.id.user_profile_music_author);
        // The placeholder is set once here and is shown while a network cover loads.
        coverImage.setDefaultDrawable(R.drawable.default_ic_cd_cover);
    }

    public void bind(HeyMusicInfo info) {
        // A null info leaves the row unchanged, so a reused row keeps its previous contents.
        if (info != null) {
            // An empty image decodes the bundled default cover. A value starting with "http" is
            // loaded as is, and any other value is treated as a path on the image host.
            if (TextUtils.isEmpty(info.getImage())) {
                coverImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cd_cover_default));
            } else if(info.getImage().startsWith("http")){
                coverImage.setImageWithURL(info.getImage());
            } else {
                coverImage.setImageWithURL("http://images.example/" + info.getImage());
            }
            titleText.setText(info.getTitle());
            authorText.setText(info.getAuthor());
        }
    }

}
