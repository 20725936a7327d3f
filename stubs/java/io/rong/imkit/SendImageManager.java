// Stand-in for the IM SDK's io.rong.imkit.SendImageManager: sends picked images one message each.
// Each image goes out as soon as it is given (its file is uploaded as it stands, whatever the
// original-quality flag), so there is never a queue left to cancel.
package io.rong.imkit;

import android.net.Uri;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImages(ConversationType type, String targetId, List<Uri> images, boolean original) {
        for (Uri image : images) {
            RongIM.getInstance().sendImageMessage(Message.obtain(targetId, type, ImageMessage.obtain(image, image)),
                    null, null, null);
        }
    }

    public void cancelSendingImages(ConversationType type, String targetId) {
    }
}
