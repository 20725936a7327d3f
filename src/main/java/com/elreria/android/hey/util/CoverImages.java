/*
 * Chooses what a cover shows: a name ending in .png or .jpg becomes a sized remote image URL, and
 * a number selects one of the bundled default covers. It also keeps the category icon table and
 * looks up drawable ids by name.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.util.Log;

import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.error.ImageUrlBuilder;

/**
 * 封面图，默认图.
 */
public class CoverImages {
    /**
     * Holds 24 category icon resource ids in a fixed order.
     */
    public static final Integer[] categoryIcons = new Integer[]{
            R.mipmap.nightclub,R.mipmap.family,R.mipmap.space,R.mipmap.show,R.mipmap.ocean,R.mipmap.adventure
            ,R.mipmap.architecture,R.mipmap.nature,R.mipmap.sing,R.mipmap.travel,R.mipmap.explore,R.mipmap.quiet
            ,R.mipmap.music,R.mipmap.sport,R.mipmap.sleep,R.mipmap.health,R.mipmap.history,R.mipmap.dance,R.mipmap.tvb
            ,R.mipmap.shopping,R.mipmap.friend,R.mipmap.peace,R.mipmap.hiking,R.mipmap.animal};

    public static final Integer[] defaultCovers = new Integer[]{
        R.drawable.default_cover_1, R.drawable.default_cover_2,R.drawable.default_cover_3,R.drawable.default_cover_4
    };


    public static void loadCover(String cover, NetworkImageView imageView){
        // The background color shows until an image load or resource replaces it.
        imageView.setDefaultDrawable(R.color.default_img_bg);

        // Only names ending in .png or .jpg are loaded remotely; a null cover throws
        // NullPointerException here.
        if (cover.endsWith(".png") || cover.endsWith(".jpg")){
            int height = imageView.getHeight();
            int width = imageView.getWidth();
            // A view not yet laid out reports size 0, so 375 by 616 is used, giving a URL ending
            // in "@375h_616w_1e_1c_1o".
            if (height <= 0)
                height = 375;

            if (width <= 0)
                width = 616;

            imageView.setImageWithURL(ImageUrlBuilder.buildUrl(cover) + "@" + height + "h_" + width + "w_1e_1c_1o");
            Log.i("---bg--", ImageUrlBuilder.buildUrl(cover) + ", 转换后: " + ImageUrlBuilder.buildUrl(cover) + "@" + height + "h_" + width + "w_1e_1c_2o");
        }
        else {
            // a plain number selects one of the built-in default covers (1-based)
            try {
                // "2" gives default_cover_2, while "0", "5" or non-numeric text fall back to
                // default_cover_1.
                imageView.setImageResource(defaultCovers[Integer.parseInt(cover) - 1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                imageView.setImageResource(R.drawable.default_cover_1);
            }
        }
    }


    public static int getDrawableId(Context context, String key){
        // Returns 0 when the app package has no drawable with that name.
        return context.getResources().getIdentifier(key, "drawable", context.getPackageName());
    }
}
