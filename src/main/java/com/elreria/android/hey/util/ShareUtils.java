/*
 * Share helpers built on ShareSDK and the Android send intent. The two WeChat methods fill a
 * share-parameter object with whichever title, text, link, bitmap and image URL are non-null, set
 * share type 4, and send it, with the caller's listener receiving the outcome. The first targets
 * WeChat and the second WeChat Moments. shareImage instead writes the bitmap to the external cache
 * as a timestamp-named JPEG and fires an ACTION_SEND intent with that file's URI.
 */
package com.elreria.android.hey.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHelper;

import java.io.File;
import java.io.IOException;

public class ShareUtils {

    /**
     * 分享到微信
     * @param title
     * @param text
     * @param url
     * @param iconScaler
     * @param imageUrl
     */
    public static void shareToWechat(String title, String text, String url,
                               Bitmap iconScaler, String imageUrl, PlatformActionListener platformActionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (title != null) {
            sp.setTitle(title);
        }
        if (text != null) {
            sp.setText(text);
        }
        sp.setShareType(4);
        if (url != null) {
            sp.setUrl(url);
        }
        if (iconScaler != null){
            sp.setImageData(iconScaler);
        }
        if (imageUrl != null){
            sp.setImageUrl(imageUrl);
        }

        // The platform is looked up by the literal name here, while the Moments share uses
        // WechatMoments.NAME.
        Platform wechat = ShareSDK.getPlatform("Wechat");
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(sp);
    }

    /**
     * 分享到微信朋友圈
     * @param title
     * @param text
     * @param url
     * @param iconScaler
     * @param imageUrl
     */
    public static void shareToWechatMoments(String title, String text, String url,
                                      Bitmap iconScaler, String imageUrl, PlatformActionListener platformActionListener) {
        // Wechat.ShareParams is used for the Moments share as well.
        WechatHelper.ShareParams wechatSp = new Wechat.ShareParams();
        wechatSp.setShareType(4);
        if (title != null) {
            wechatSp.setTitle(title);
        }

        if (text != null) {
            wechatSp.setText(text);
        }
        if (url != null) {
            // The link is set both as the site URL and as the share URL.
            wechatSp.setSiteUrl(url);
            wechatSp.setUrl(url);
        }
        if (iconScaler != null){
            wechatSp.setImageData(iconScaler);
        }

        if (imageUrl != null){
            wechatSp.setImageUrl(imageUrl);
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(platformActionListener);
        wechatMoments.share(wechatSp);
    }

    public static void shareImage(Context context, Bitmap bmp){
        // A null bitmap only shows a toast saying the image is still loading and to try again
        // later.
        if (bmp == null){
            ToastUtil.showToast("图片正在加载，请稍后再试!");
        } else {
            File file = null;
            try {
                // The timestamp name gives each share a new file, because ImageUtils.write returns
                // an existing file untouched. A failed write returns without sharing.
                file = ImageUtils.write(bmp,""+System.currentTimeMillis(),context.getExternalCacheDir().getAbsolutePath());
            }catch (IOException e){
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // NEW_TASK allows starting the activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
