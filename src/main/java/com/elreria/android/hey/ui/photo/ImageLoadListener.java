/*
 * Receives the result of the load that PhotoViewerActivity starts for its share action: a Bitmap
 * is passed to ShareUtils, a failure shows a retry toast, and the third method does nothing.
 */
package com.elreria.android.hey.ui.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.d.b.ab;
import com.d.b.ap;
import com.elreria.android.hey.util.ShareUtils;
import com.elreria.android.hey.util.ToastUtil;

class ImageLoadListener implements ap{
    final PhotoViewerActivity activity;

    ImageLoadListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, ab.d from) {
        // Each of the two result methods dismisses the progress dialog that onItemClick showed
        // before starting the load.
        activity.dismissProgressDialog();
        ShareUtils.shareImage(activity, bitmap);
    }

    @Override
    public void a(Drawable errorDrawable) {
        activity.dismissProgressDialog();
        ToastUtil.showToast("图片生成失败，请重试!");
    }

    @Override
    public void b(Drawable placeHolderDrawable) {

    }
}
