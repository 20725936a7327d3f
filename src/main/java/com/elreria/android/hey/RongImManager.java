/*
 * Connects the RongIM chat library to the app through a single instance that init creates. That
 * instance supplies user, group and location data and conversation click behavior to RongIM, and
 * after registerListeners it also receives incoming messages, send callbacks and connection
 * changes. Incoming messages go to onReceived, which builds a deep-link Intent for the
 * conversation type and passes it to showNotification. showNotification turns each content type
 * into a system notification, stored notify records and EventBus events. Clicks in chat screens
 * open app activities, and a location request stores RongIM's callback in a field so it can be
 * read back later.
 */
package com.elreria.android.hey;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.b.a.a.a_2;
import com.b.a.a.c.b_2;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.logic.event.HeyMessageEvent;
import com.elreria.android.hey.logic.event.NotifyEvent;
import com.elreria.android.hey.logic.event.SearchEvent;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyAddFriendMessage;
import com.elreria.android.hey.modle.HeyBroadcastResponse;
import com.elreria.android.hey.modle.HeyMissingMessage;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.modle.HeyPhotoInfo;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.im.provider.ChatExtendProvider;
import com.elreria.android.hey.ui.map.LocSelectActivity;
import com.elreria.android.hey.ui.map.LocViewerActivity;
import com.elreria.android.hey.ui.photo.PhotoViewerActivity;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.NotificationHelper;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.capture.ShowActivity;
import com.elreria.android.hey.view.input.a.ImageProvider;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RongImManager implements  RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener, RongIM.UserInfoProvider,RongIM.LocationProvider,RongIM.GroupInfoProvider
    ,RongIM.ConversationBehaviorListener ,RongIMClient.ConnectionStatusListener{



    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static RongImManager instance;
    private static  final String TAG = RongImManager.class.getSimpleName();
    /**
     * Created lazily in getUserInfo on first use. showNotification reuses it for the avatar lookup
     * on friend requests.
     */
    private a_2 apiClient;
    /**
     * Receives a message from onChanged when the account is kicked offline; all other connection
     * states are only logged.
     */
    Handler handler = new ConnectionStatusHandler(this);
    Context context;

    /**
     * The instance is checked twice, outside and inside the class lock. Concurrent first calls
     * then build only one manager, and later calls skip the lock. Later calls ignore their context
     * argument.
     */
    public static void init(Context context) {
        if(instance==null){
            synchronized (RongImManager.class){
                if(instance==null){
                    instance = new RongImManager(context);
                }
            }
        }
    }
    /**
     * Provider registration happens here, at construction. Message and connection listeners wait
     * for registerListeners, which needs a live RongIM client.
     */
    private RongImManager(Context context){
        this.context = context;
        registerProviders();
    }

    private void registerProviders() {
        // The manager itself answers user and group lookups, so getUserInfo and getGroupInfo are
        // called back by the library.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setLocationProvider(this);
        // The four input extensions form one array that is shared by the three conversation types
        // below. Other conversation types keep the library's default extensions.
        InputProvider.ExtendProvider[] provider = {
                new CameraInputProvider(RongContext.getInstance()),//相机
                new ImageProvider(RongContext.getInstance()),//图片
                new  LocationInputProvider(RongContext.getInstance()),
                new ChatExtendProvider(RongContext.getInstance())
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider);
        // The custom message types are registered one after another. If one throws
        // AnnotationNotFoundException, the ones after it are skipped and the exception is only
        // printed.
        try {
            RongIMClient.registerMessageType(HeyMissingMessage.class);
            RongIMClient.registerMessageType(HeyAddFriendMessage.class);
            RongIMClient.registerMessageType(HeyBroadcastResponse.class);

        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册消息收发与连接状态监听
     */
    public  void registerListeners() {
        // Must be called after RongIM is initialized, because RongIM.getInstance() and its client
        // are dereferenced without null checks.
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);

        RongIM.getInstance().setSendMessageListener(this);

        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);


    }
    public static RongImManager getInstance(){
        return instance;
    }
    @Override
    public boolean onReceived(Message message, int i) {

        // The count argument is logged, and a value of 0 is treated below as the last message of a
        // batch.
        Log.e("--- onReceived -- ", i + "");
        boolean isLastMessage = (i == 0);

        // If the library instance or its client is missing, the manager reconnects with the stored
        // IM token before handling the message.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            connect(ServiceLocator.getUserInfoService().getUserInfo().getIm_token());
        }
        UserInfo userInfo = getUserInfo(message.getSenderUserId());

        // The default Intent is built while name still holds the sender id, so its title is that
        // id. Only the branch-specific setData calls below use the resolved display name.
        String name = message.getSenderUserId();
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(message.getConversationType().getName().toLowerCase())
                .appendQueryParameter("targetId", message.getSenderUserId())
                .appendQueryParameter("title", name).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // The display name falls back to the sender id when no user info or no name is available.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            name = userInfo.getName();
        }

        // Missing messages bypass the push toggle entirely. They always vibrate and load the
        // sender's details, but they never reach showNotification.
        if ("HEY:Missing".equals(message.getObjectName())) {

            Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            // 第一个｛｝里面是节奏数组，  参数意义是：第一个参数为等待指定时间后开始震动，震动时间为第二个参数。后边的参数是重复震动指定对应的索引时间
            //如：｛1000,2000,3000,2000｝;第1000后震动，持续2000后停止，再等待3000后再震动2000  (下标从0开始 ) -1不重复，非-1为从pat数组指定下标开始重复
            vibrator.vibrate(new long[]{100, 500}, -1);

            String userId = message.getSenderUserId();
            final long getAt = message.getSentTime();

            // The sender id and sent time travel with the callback, so they are still available
            // once the user details finish loading.
            ServiceLocator.getUserInfoService().loadUserDetail(userId, new FloatWindowStarter(this, getAt, userId));

        } else {
            Log.i("--- push toggle", "KEY_PUSH_NOTIFY=" + PrefsStore.getUserBoolean(context, "KEY_PUSH_NOTIFY", true));
            // The push setting defaults to enabled. When it is off, true is returned before any
            // notification, database write or EventBus post happens.
            if (!PrefsStore.getUserBoolean(context, "KEY_PUSH_NOTIFY", true)) {
                return true;
            }
            if (Conversation.ConversationType.DISCUSSION.equals(message.getConversationType())) {


                // Discussion links target the discussion id rather than the sender, and they carry
                // a null title.
                intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.DISCUSSION.getName().toLowerCase())
                        .appendQueryParameter("targetId", message.getTargetId()).appendQueryParameter("title", null).build());

                // Discussion notification messages never produce a system notification. The only
                // action is leaving the conversation when the current user is the one removed.
                if (message.getContent() instanceof DiscussionNotificationMessage) {

                    int type = ((DiscussionNotificationMessage) message.getContent()).getType();
                    String myuseId = ServiceLocator.getAuthService().getUserId();
                    if (!message.getSenderUserId().equals(myuseId)) {

                        String extension = ((DiscussionNotificationMessage) message.getContent()).getExtension();
                        // Type 4, sent by someone else with the current user's id as extension, is
                        // handled as the current user being removed. The conversation is deleted
                        // and true is returned.
                        if (type == 4 && extension.equals(myuseId)) {
                            //被踢了
                            final String targetId = message.getTargetId();
                            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, targetId, new DiscussionJoinCallback(this, targetId));
                            Log.i("---- discussion", "removeConversation");
                            return true;
                        } else {
                            Log.i("--- discussion", "讨论组id =" + message.getTargetId() + "get" + ((DiscussionNotificationMessage) message.getContent()).getType() + " senderiD" + message.getSenderUserId());
                        }
                    }
                    return false;
                }
                // Whether to notify depends on the conversation's notification status, which the
                // library returns asynchronously. The decision therefore moves into
                // NotificationStatusCallback, and false is returned immediately.
                RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(), new NotificationStatusCallback(this, message, name, intent,
                        isLastMessage));
                return false;
            } else if (Conversation.ConversationType.SYSTEM.equals(message.getConversationType())) {

                // System conversations link by target id with a null title, and they are always
                // notified.
                intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.SYSTEM.getName().toLowerCase())
                        .appendQueryParameter("targetId", message.getTargetId()).appendQueryParameter("title", null).build());
                Log.i("--get msg", "is system =" + message.getConversationType());
                return showNotification(message, name, intent, isLastMessage);
            } else if (Conversation.ConversationType.PRIVATE.equals(message.getConversationType())) {
                // Private and customer-service links use the sender as target and pass the
                // resolved name as both title and username.
                intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", message.getSenderUserId())
                        .appendQueryParameter("title", name)
                        .appendQueryParameter("username", name)
                        .build());
                return showNotification(message, name, intent, isLastMessage);
            } else if (Conversation.ConversationType.CUSTOMER_SERVICE.equals(message.getConversationType())) {

                intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase())
                        .appendQueryParameter("targetId", message.getSenderUserId())
                        .appendQueryParameter("title", name)
                        .appendQueryParameter("username", name)
                        .build());
                return showNotification(message, name, intent, isLastMessage);
            } else {

                // Any other conversation type keeps the default Intent built above, titled with
                // the sender id.
                return showNotification(message, name, intent, isLastMessage);
            }

        }
        return false;
    }


    /**
     * Every branch returns false. Each branch except the friend request ends by posting a
     * SearchEvent. The Intent is used for chat-type content, while notify-style content opens
     * HomeActivity instead.
     */
    final boolean showNotification(Message message, String userName, Intent intent, boolean isLastMessage) {
        MessageContent content = message.getContent();
        // Missing messages arriving here add nothing; they only reach the final SearchEvent post.
        if (content instanceof HeyMissingMessage) {

        } else if (content instanceof HeyAddFriendMessage) {//加好友通知

            Intent toNotifyFragment = new Intent(context, HomeActivity.class);
            toNotifyFragment.putExtra("KEY_IS_FOR_RESET", true);
            // Type 7 is what getNotifyText maps to its friend-invite text. The sent time is stored
            // as a decimal string.
            HeyNotify notify = new HeyNotify();

            notify.setFromIds(message.getSenderUserId());
            notify.setFromNicknames(userName);
            notify.setLastTime(message.getSentTime() + "");
            notify.setNotifyType(7);
            //头像信息
            HeyUserInfo userInfo = null;
            // If the avatar lookup throws, the exception is ignored and the record is saved
            // without an avatar.
            try {
                userInfo = apiClient.a(HeyUserInfo.class, message.getSenderUserId());
            } catch (b_2 e) {

            }
            if (userInfo != null && userInfo.getAvatar() != null) {
                notify.setFromUserImgUrls(userInfo.getAvatarUrl());
            }
            // The record is saved and the notification shown before the two events are posted.
            // This return skips the SearchEvent that the other branches post.
            DbManager.saveNotify(notify, true);
            NotificationHelper.getInstance().showNotification(AppContext
                    .getApplication(), userName + " 请求加您为嘿友!", toNotifyFragment, isLastMessage);

            EventBus.getDefault().post(new HeyMessageEvent(null));
            EventBus.getDefault().post(new NotifyEvent(null, notify));

            return false;
        } else if (content instanceof TextMessage) {

            String msg = ((TextMessage) message.getContent()).getContent();
            NotificationHelper.getInstance().showNotification(AppContext
                    .getApplication(), String.format("%s:%s", userName, msg), intent, isLastMessage);
        } else if (content instanceof ImageMessage) {

            ImageMessage imageMessage = (ImageMessage) content;


            // A non-empty extra marks the image as a card. A notification is shown first, then the
            // extra is parsed as JSON. Parse or request failures are only printed, so the
            // notification is already visible either way.
            if (!TextUtils.isEmpty(imageMessage.getExtra())) {
                NotificationHelper.getInstance().showNotification(AppContext
                        .getApplication(), String.format("%s给您发送了一张嘿卡", userName), intent, isLastMessage);
                try {
                    String info = imageMessage.getExtra().toString();
                    JSONObject jsonObject = new JSONObject(info);
                    // The card payload is read from the heyCardMessage key and sent together with
                    // the image's remote URI.
                    ServiceLocator.getCardManager().sendConversationRequest(jsonObject.getString("heyCardMessage"), imageMessage.getRemoteUri().toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                NotificationHelper.getInstance().showNotification(AppContext
                        .getApplication(), String.format("%s给您发送了一张图片", userName), intent, isLastMessage);
            }

            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (content instanceof VoiceMessage) {

            VoiceMessage voiceMessage = (VoiceMessage) content;
            NotificationHelper.getInstance().showNotification(AppContext
                    .getApplication(), String.format("%s给您发送了一段语音", userName), intent, isLastMessage);
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (content instanceof RichContentMessage) {

            RichContentMessage richContentMessage = (RichContentMessage) content;
            NotificationHelper.getInstance().showNotification(AppContext
                    .getApplication(), String.format("%s给您发送一段图文消息", userName), intent, isLastMessage);
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (content instanceof InformationNotificationMessage) {

            // Information notifications are logged only.
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
            Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (content instanceof ContactNotificationMessage) {

            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;
            Log.d(TAG, "onReceived-ContactNotificationMessage:getExtra;" + contactNotificationMessage.getExtra());
            Log.d(TAG, "onReceived-ContactNotificationMessage:+getmessage:" + contactNotificationMessage.getMessage().toString());
            // The contact notification is rebroadcast in an Intent that carries only extras, with
            // no action or component.
            final Intent in = new Intent();
            in.putExtra("rongCloud", contactNotificationMessage);
            in.putExtra("has_message", true);
            context.sendBroadcast(in);
        } else if (content instanceof HeyBroadcastResponse) {

            // The response is converted into a HeyNotify whose type comes from notifyTypeFor, and
            // its text comes from getNotifyText. For example, type "2" with action 2 gives 4,
            // shown as the reply-to-comment text.
            HeyNotify notify = buildNotify((HeyBroadcastResponse) message.getContent());

            String toUserName = notify.getFromNicknames();
            String action = getNotifyText(notify);

            // mergeNotify is used here, unlike saveNotify in the friend-request branch.
            DbManager.mergeNotify(notify);

            Intent toNotifyFragment = new Intent(context, HomeActivity.class);
            toNotifyFragment.putExtra("EXTRA_TO_NOTIFICATION_FRAGMENT", true);
            NotificationHelper.getInstance().showNotification(AppContext
                    .getApplication(), toUserName + " " + action, toNotifyFragment, isLastMessage);
            EventBus.getDefault().post(new NotifyEvent(null, notify));

        } else {
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }
        EventBus.getDefault().post(new SearchEvent(null));
        return false;
    }

    /**
     * Types 1–5 and 7–10 have fixed texts. Any other value, such as 6, returns an empty string, so
     * the notification shows only the name and a space.
     */
    public static String getNotifyText(HeyNotify notify) {
        String text = "";
        switch (notify.getNotifyType()) {
            case 1:
                text = "点赞了您的广播";
                break;
            case 2:
                text = "评论了您的广播";
                break;
            case 3:
                text = "点赞了您的评论";
                break;
            case 4:
                text = "回复了您的评论";
                break;
            case 5:
                text = "点赞了您的回复";
                break;
            case 7:
                text = "邀请您为好友";
                break;
            case 8:
                text = "未读消息";
                break;
            case 9:
                text = "正在看你哟";
                break;
            case 10:
                text = "已经错过了1段缘分";
                break;
        }
        return text;
    }

    /**
     * The pairs (1,1)→1, (1,2)→2, (2,1)→3, (2,2)→4 and (3,1)→5 are mapped. Every other pair, for
     * example (3,2), falls back to 1.
     */
    private int notifyTypeFor(int type, int action) {
        int notifyType = 1;
        if (type == 1 && action == 1) {
            notifyType = 1;
        } else if (type == 1 && action == 2) {
            notifyType = 2;
        } else if (type == 2 && action == 1) {
            notifyType = 3;
        } else if (type == 2 && action == 2) {
            notifyType = 4;
        } else if (type == 3 && action == 1) {
            notifyType = 5;
        }

        return notifyType;
    }

    /**
     * Integer.parseInt throws NumberFormatException if the response type is not numeric. Count
     * starts at 1 for each new record.
     */
    private HeyNotify buildNotify(HeyBroadcastResponse response) {

        HeyNotify notify = new HeyNotify();
        notify.setNotifyType(notifyTypeFor(Integer.parseInt(response.getType()), response.getAction()));
        notify.setFromIds(response.getRequestor());
        notify.setFromNicknames(response.getRequestor_nickname());
        notify.setFromUserImgUrls(response.getRequestorAvatar());
        notify.setCount(1);
        notify.setLastTime(response.getAt());
        notify.setTid(response.getTid());
        notify.settContent(response.getbContent());
        notify.settImgUrl(response.getbMedia());
        return notify;
    }

    /**
     * The connection goes through the auth service with no callback, so the result is not observed
     * here.
     */
    public void connect(String token) {
        ServiceLocator.getAuthService().connect(token, (TokenCallback) null);
    }

    @Override
    public Message onSend(Message message) {
        // Only logs by content type. Returning the same message unchanged lets the send continue
        // as is.
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {

            TextMessage textMessage = (TextMessage) content;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (content instanceof ImageMessage) {

            ImageMessage imageMessage = (ImageMessage) content;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (content instanceof VoiceMessage) {

            VoiceMessage voiceMessage = (VoiceMessage) content;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (content instanceof RichContentMessage) {

            RichContentMessage richContentMessage = (RichContentMessage) content;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }




    /**
     * Set by onStartLocation and held until it is read through getLocationCallback. Each new
     * location request replaces the previous callback.
     */
    private RongIM.LocationProvider.LocationCallback locationCallback;

    @Override
    public Group getGroupInfo(String s) {
        // Every id gets a Group with the fixed name "test" and no portrait.
        return new Group(s, "test", null);
    }
    /**
     * 获取用户信息。
     *
     * @param userid 用户 Id。
     * @return 用户信息。
     */

    @Override
    public UserInfo getUserInfo(String userid) {
        Log.i("getUserInfo", (userid == null) + "");
        // A null id and one fixed customer-service id get fixed user info without any lookup.
        if (userid == null) {
            return new UserInfo(userid, "Corner Lounge", Uri.parse("http://assets.example/unity/img/lounge.png"));
        } else if (userid.equals("KEFU1448423786388")) {
            return new UserInfo(userid, "在线客服", null);
        }
        if (apiClient == null) {
            apiClient = a_2.a(context);
        }
        try {
            HeyUserInfo data = apiClient.a(HeyUserInfo.class, userid);
            if (data != null) {
                String portraitUri = data.getAvatarUrl();

                // If the avatar URL is missing, a toast is shown and the user info is returned
                // without a portrait.
                if (portraitUri == null) {
                    UserInfo info = new UserInfo(userid, data.getNickname(), null);
                    ToastUtil.showToast("url = null");
                    return info;
                }
                return new UserInfo(userid, data.getNickname(),
                        Uri.parse(portraitUri));
            } else {
                // When there is no data for the id, a detail load starts with no listener and the
                // method returns null for now.
                ServiceLocator.getUserInfoService().loadUserDetail(userid, (UserInfoListener) null);
            }
        } catch (b_2 e) {
            e.printStackTrace();
            Log.i("--test-- error", e.getMessage());
        }

        return null;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        //聊天界面头像点击
        Log.d(TAG, "onUserPortraitClick type=" + conversationType.getName());
        // System conversations and the fixed customer-service id do nothing on a portrait click.
        // Any other user with an id opens their profile. false is always returned.
        if (Conversation.ConversationType.SYSTEM.equals(conversationType)) {

        } else if (Conversation.ConversationType.CUSTOMER_SERVICE.equals(conversationType) && userInfo != null && "KEFU1448423786388".equals(userInfo.getUserId())) {

        } else if (userInfo != null && userInfo.getUserId() != null) {

            ActivityLauncher.openUserProfile(context, userInfo.getUserId());
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        //聊天界面头像长按
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        //聊天界面消息点击
        Log.d(TAG, "onMessageClick");
        // The location branch does not return. It falls through to the log line below and returns
        // false after starting the viewer.
        if (message.getContent() instanceof LocationMessage) {

            Intent intent = new Intent(context, LocViewerActivity.class);
            intent.putExtra("EXTRA_TITLE", ((LocationMessage) message.getContent()).getPoi());
            intent.putExtra("EXTRA_SEARCH_LAT", ((LocationMessage) message.getContent()).getLat());
            intent.putExtra("EXTRA_SEARCH_LON", ((LocationMessage) message.getContent()).getLng());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (message.getContent() instanceof ImageMessage) {

            ImageMessage imageMessage = (ImageMessage) message.getContent();
            // The viewer opens only when a thumbnail and a remote uri exist, but true is returned
            // either way, so the click counts as handled.
            if (imageMessage.getThumUri() != null && imageMessage.getRemoteUri() != null) {
                // The viewer gets a one-item list at index 0 with a maximum count of 1. Unlike the
                // location viewer, no NEW_TASK flag is set.
                Intent intent = new Intent(context, PhotoViewerActivity.class);
                ArrayList<HeyPhotoInfo> list = new ArrayList<>();
                HeyPhotoInfo info = new HeyPhotoInfo();
                info.setPhoto(imageMessage.getRemoteUri().toString());
                list.add(info);
                intent.putExtra("KEY_FOR_VIEW", true);
                intent.putExtra("EXTRA_DATA_LIST", list);
                intent.putExtra("EXTRA_DATA_INDEX", 0);
                intent.putExtra("EXTRA_DATA_MAX_COUNT", 1);
                intent.putExtra("IS_SELFT", false);
                intent.putExtra("EXTRA_DATA_PAGE_INDEX", 1);
                context.startActivity(intent);

            }

            return true;
        } else if (message.getContent() instanceof RichContentMessage) {
            Log.i(TAG, "is richContentMessage");
            // ShowActivity opens even when the URL is null; in that case the msg extra is simply
            // left out.
            String msg = ((RichContentMessage) message.getContent()).getUrl();
            Intent intent = new Intent(context, ShowActivity.class);
            if (msg != null) {
                intent.putExtra("msg", msg);
            }
            context.startActivity(intent);
            return true;
        }
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());


        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        //点击消息内容中Url中的链接
        Intent intent = new Intent(context, ShowActivity.class);
        // The link is passed under the same msg key that rich-content clicks use, so ShowActivity
        // reads both the same way.
        Bundle b = new Bundle();
        b.putString("msg", s);
        //把bundle对象assign给Intent
        intent.putExtras(b);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        //消息长按
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        // Only the kicked-offline state does more than log. Its status value goes to the handler
        // as the message what.
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Log.i("GuardService", "链接成功");
                break;
            case DISCONNECTED://断开连接。
                Log.i("GuardService", "断开连接");
                break;
            case CONNECTING://连接中。
                Log.i("GuardService", "连接中");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.i("GuardService", "网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                handler.sendEmptyMessage(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue());
                break;
        }
    }


    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

        // The callback is stored before the picker opens, so it can be read through
        // getLocationCallback once a location is chosen. NEW_TASK is set because the given context
        // may not be an Activity.
        setLocationCallback(locationCallback);
        Intent intent = new Intent(context, LocSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(final RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }


}
