// Stand-in for the IM SDK's io.rong.imkit.widget.provider.CameraInputProvider: the input-bar
// plugin that takes a picture (TakingPicturesActivity) and sends it to the conversation on screen.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.SendImageManager;
import io.rong.imlib.model.Conversation;

import java.util.Collections;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_PICTURE = 2;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return new ColorDrawable(Color.GRAY);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(getContext(), TakingPicturesActivity.class), REQUEST_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Conversation conversation = getCurrentConversation();
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null && conversation != null) {
            SendImageManager.getInstance().sendImages(conversation.getConversationType(), conversation.getTargetId(),
                    Collections.singletonList(data.getData()), false);
        }
    }
}
