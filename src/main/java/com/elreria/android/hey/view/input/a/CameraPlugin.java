/*
 * Plugin that opens the picture-taking activity and reports the result through a PluginCallback. A
 * successful result whose URI has the file scheme and points at an existing file yields that
 * file's absolute path. If that file does not exist, the callback gets an error message instead. A
 * canceled result, or one without data, yields onCancel.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.elreria.android.hey.R;

import io.rong.imkit.widget.provider.TakingPicturesActivity;

import java.io.File;

public class CameraPlugin extends PluginBase {

    PluginCallback callback;

    public CameraPlugin(Activity activity, PluginCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.rc_plugins_camera);
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, TakingPicturesActivity.class);
        // The request code actually used comes from the offset scheme in startPluginActivity.
        startPluginActivity(intent, 0x18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri imgUri = data.getData();
            // A null URI or one with any other scheme produces no callback at all.
            if (imgUri != null && "file".equals(imgUri.getScheme())) {
                String path = data.getData().getPath();
                File image = new File(path);
                if (image.exists()) {
                    // callback may be null, so each report is guarded.
                    if (callback != null) {
                        callback.onImagePicked(image.getAbsolutePath());
                    }
                } else {
                    if (callback != null) {
                        callback.onError("无法获取该图片");
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
