/*
 * Sends hey cards in two ways: as an image message through the RongIM client, and as form requests
 * to the heycard endpoints, queued on the inherited request queue. Opening a chat launches
 * HeyCardActivity with the target user and conversation type. startConversation may copy the image
 * into the hey card folder, then writes a cached thumbnail and sends. The outcome of that send
 * reaches the ImageSendCallback through SendImageCallback, and backend replies reach their
 * callbacks through listener objects that also hold this sender.
 */
package com.elreria.android.hey.logic.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.android.dennis.util.BitmapFileWriter;
import com.android.dennis.util.PrefsStore;
import com.android.dennis.util.StorageUtils;
import com.android.volley.Request;
import com.android.volley.custom.ParamJsonRequest;
import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.ui.heycard.v2.HeyCardActivity;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.ImageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender extends HeaderProvider implements ChatActionHandler{
    /**
     * Hashes the user id followed by the current time in milliseconds, so two calls by one user in
     * the same millisecond hash the same input.
     */
    private String buildMessageKey() {
        String sourceStr = ServiceLocator.getAuthService().getUserId() + (System.currentTimeMillis());
        return BitmapFileWriter.toHashedName(sourceStr);
    }


    @Override
    public void joinConversation(String conversationType, Context context, final String feedBackUserId) {

        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        Intent intent = new Intent(context, HeyCardActivity.class);
        intent.putExtra("KEY_USER_ID", feedBackUserId);
        intent.putExtra("KEY_CONVERSATION_TYPE",conversationType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openConversation(Context context, String targetId) {
        // Always opens a private conversation, passing the type by its RongIM name.
        joinConversation(Conversation.ConversationType.PRIVATE.getName(), context,targetId);
    }

    /**
     * Only builds the POST, and sendHeyCard queues it. Success and failure both reach the
     * callback.
     */
    public ParamJsonRequest createHeyCardRequest(Map<String, String> params, ResultCallback callback) {
        return new ParamJsonRequest(Request.Method.POST, "http://api.sample-app.example/heycard", params,
                new ResultListener(this, callback), new ResultErrorListener(this, callback));
    }

    @Override
    public void startConversation(Conversation.ConversationType conversationType, String targetId, String imageUri, final ImageSendCallback callback) {

        // The copy happens unless the user preference is turned off. A failed copy is only logged,
        // and the send still goes ahead.
        boolean saveToLocal = PrefsStore.getUserBoolean(AppContext.getApplication(), "KEY_SAVE_HEY_CARD", true);
        if (saveToLocal) {
            Log.i("--- heyImg--", imageUri);
            // The file is named by the current millisecond time, so two saves in the same
            // millisecond target the same path.
            String filePath = DbManager.getHeyCardSdDir() + "/" + System.currentTimeMillis() + ".jpg";

            try {
                ImageUtils.copyFile(imageUri, filePath);
                ImageUtils.scanMediaFile(AppContext.getApplication(), filePath);
            } catch (IOException e) {
                Log.e("sendHeyCard", "保存嘿卡图片失败， " + e.getMessage());
            }
        }

        // The thumbnail is named by the MD5 of the image path, so sending the same path again
        // rewrites the same cache file.
        String thumbPath = String.format("%s/%s", StorageUtils.getCachePath(AppContext.getApplication(), "thumb"), CommonUtils.md5(imageUri));
        File thumbImg = new File(thumbPath);
        // Decodes a downsampled copy, requested at 200 by 200, for the thumbnail.
        Bitmap thumb = BitmapFileWriter.decodeSampledBitmap(imageUri, 200, 200);
        BitmapFileWriter.writeBitmapToFile(thumb, thumbImg);

        File file = new File(imageUri);
        ImageMessage content = ImageMessage.obtain(Uri.fromFile(thumbImg), Uri.fromFile(file));
        try {
            JSONObject jsonObj = new JSONObject();
            // Tags the message with a fresh key under heyCardMessage. If building the JSON fails,
            // the message goes out without this extra.
            jsonObj.put("heyCardMessage", buildMessageKey());
            content.setExtra(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no client, the callback gets an error at once and nothing is sent.
        if(RongIM.getInstance().getRongIMClient() == null){
            Log.i("---- null", "is null");
            callback.onError("聊天服务未连接");
        } else {
            RongIM.getInstance().getRongIMClient().sendImageMessage(conversationType, targetId, content, "Hey!", null,
                    new SendImageCallback(MessageSender.this, callback));
        }
    }

    /**
     * Sends the fields to, sid and image. The callback hears only completion or an error, with no
     * response data.
     */
    public void sendHeyCard(String sid, String heyId, String image_key, ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("to", heyId);
        params.put("sid", sid);
        params.put("image", image_key);
        addRequest(createHeyCardRequest(params, callback));
    }

    /**
     * Builds a PUT to heycard/received, which sendConversationRequest queues.
     */
    public ParamJsonRequest createReceivedRequest(Map<String, String> params, RequestCallback callback) {
        return new ParamJsonRequest(Request.Method.PUT, "http://api.sample-app.example/heycard/received", params,
                new GenericResponseListener(this, callback), new CallbackErrorListener(this, callback));
    }

    /**
     * Uses the same sid and image fields as sendHeyCard but no recipient, and reports to a
     * RequestCallback.
     */
    @Override
    public void sendConversationRequest(String sid, String image_key, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("image", image_key);
        addRequest(createReceivedRequest(params, callback));
    }
}
