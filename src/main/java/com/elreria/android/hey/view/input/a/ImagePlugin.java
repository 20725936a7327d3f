/*
 * Plugin that picks one image through the shared ChooseImageManager and passes the outcome to its
 * PluginCallback. It registers itself as a result listener when constructed and unregisters only
 * in onDetach. Results and cancels therefore reach it for its whole lifetime, until it is
 * detached.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;
import com.elreria.android.hey.view.multichosen.FolderResultCallback;

import java.util.ArrayList;

public class ImagePlugin extends PluginBase implements FolderResultCallback {

    PluginCallback callback;

    public ImagePlugin(Activity activity, PluginCallback callback) {
        super(activity);
        ChooseImageManager.getInstance().addListener(this);
        this.callback = callback;
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.rc_plugins_image);
    }

    @Override
    public void onPluginClick(View view) {
        ChooseImageManager.launch(getActivity(), 1, false, 1, null);
    }

    @Override
    public void onDetach() {
        ChooseImageManager.getInstance().removeListener(this);
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onResult(ArrayList<String> paths) {
        if (callback != null && paths != null) {
            // Only the first path is passed on, and a null list is ignored.
            callback.onImagePicked(paths.get(0));
        }
    }
}
