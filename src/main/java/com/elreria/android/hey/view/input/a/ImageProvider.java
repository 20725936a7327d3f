/*
 * Extension provider for the Rong input area that lets the user choose images and sends them to
 * the current conversation through SendImageManager. A click registers this provider with
 * ChooseImageManager and opens the multi-choose screen. Chosen images can arrive as URIs in the
 * activity result, which also carries the sendOrigin flag. They can also arrive as file paths
 * through onResult, which converts them to file URIs and always passes false for that flag.
 * onResult and onCancel unregister the provider again, so each click registers anew.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.view.multichosen.ChooseImageManager;
import com.elreria.android.hey.view.multichosen.FolderResultCallback;
import com.elreria.android.hey.view.multichosen.MultiChooseImageActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.SendImageManager;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片
 */
public class ImageProvider extends InputProvider.ExtendProvider implements FolderResultCallback {

    public ImageProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugins_image);
    }

    @Override
    public void onPluginClick(View view) {
        ChooseImageManager.getInstance().addListener(this);

        Intent intent = new Intent(getContext(), MultiChooseImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chosen_mode", 1);
        bundle.putBoolean("show_camera", false);
        bundle.putInt("max_chosen_count", 1);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            boolean sendRawImg = data.getBooleanExtra("sendOrigin", false);
            // The chosen images come back as URIs under the standard return-result key.
            ArrayList<Uri> medias = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            Conversation conversation = getCurrentConversation();
            SendImageManager.getInstance().sendImages(conversation.getConversationType(), conversation.getTargetId(), medias, sendRawImg);
        }
    }

    @Override
    public void onCancel() {
        ChooseImageManager.getInstance().removeListener(this);
    }

    @Override
    public void onResult(ArrayList<String> paths) {
        // Unregistering here ends this click's registration; the next click registers again.
        ChooseImageManager.getInstance().removeListener(this);
        Conversation conversation = getCurrentConversation();

        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        SendImageManager.getInstance()
                .sendImages(conversation.getConversationType(), conversation.getTargetId(), uris, false);
    }
}
