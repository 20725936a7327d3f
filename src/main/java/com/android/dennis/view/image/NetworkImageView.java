package com.android.dennis.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * An ImageView that loads its picture from a URL or a local path through Picasso, showing the
 * default drawable until it arrives.
 */
public class NetworkImageView extends ImageView {
    private int defaultResId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultDrawable(int resId) {
        defaultResId = resId;
        setImageResource(resId);
    }

    public void setImageWithURL(String url) {
        loadImage(url, null, null);
    }

    public void setImageWithURL(String url, Drawable placeholder, Callback callback) {
        loadImage(url, placeholder, callback);
    }

    public void loadImage(String url, Drawable placeholder) {
        loadImage(url, placeholder, null);
    }

    /**
     * An empty url shows the placeholder (or the default drawable) and loads nothing.
     */
    public void loadImage(String url, Drawable placeholder, Callback callback) {
        loadImage(url, placeholder, callback, true);
    }

    /**
     * With fade false the picture appears at once instead of fading in over the placeholder.
     */
    public void loadImage(String url, Drawable placeholder, Callback callback, boolean fade) {
        Picasso picasso = Picasso.with(getContext());
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(this);
            if (placeholder != null) {
                setImageDrawable(placeholder);
            } else if (defaultResId != 0) {
                setImageResource(defaultResId);
            }
            return;
        }
        RequestCreator request = url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
        if (placeholder != null) {
            request.placeholder(placeholder);
        } else if (defaultResId != 0) {
            request.placeholder(defaultResId);
        }
        if (!fade) {
            request.noFade();
        }
        request.into(this, callback);
    }
}
