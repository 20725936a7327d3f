// Stand-in for the IM SDK's kit entry point, io.rong.imkit.RongIM: init and connect, the app's
// providers and listeners, the user info cache, sending through the send listener, the unread
// count listener and the rong://<package>/conversation/<type>?targetId=&title= intents that open
// the app's chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        /** errorCode is null when the message went out. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED, INVALID_PARAMETER, NOT_IN_DISCUSSION, NOT_IN_CHATROOM, CHATROOM_NOT_EXIST, UPLOAD_FAILED;

        static SentMessageErrorCode of(RongIMClient.ErrorCode code) {
            for (SentMessageErrorCode value : values()) {
                if (value.name().equals(code.name())) {
                    return value;
                }
            }
            return INVALID_PARAMETER;
        }
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private static ConversationBehaviorListener behaviorListener;
    private static LocationProvider locationProvider;
    private final RongIMClient client;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private OnSendMessageListener sendListener;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private ConversationType[] unreadTypes;
    private int reportedUnread = -1;

    private RongIM(RongIMClient client) {
        this.client = client;
        client.addStoreObserver(this::reportUnread);
    }

    /** Makes the kit context and a new client; getRongIMClient() is non-null from here on. */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        instance = new RongIM(RongIMClient.getInstance());
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void logout() {
        client.logout();
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public String getCurrentUserId() {
        return client.getCurrentUserId();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUserInfo = cache;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroupInfo = cache;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /** Kept per conversation type for an input bar; the stand-in's screens show none of their own. */
    /** Nothing here hosts an input bar's plugins (see InputProvider), so the list is not kept. */
    public static void resetInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) {
    }

    /** From the cache, else from the provider (cached when asked to); null when nobody knows the user. */
    public UserInfo getUserInfo(String userId) {
        if (users.containsKey(userId)) {
            return users.get(userId);
        }
        UserInfo user = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (user != null && cacheUserInfo) {
            users.put(userId, user);
        }
        return user;
    }

    public Group getGroupInfo(String groupId) {
        if (groups.containsKey(groupId)) {
            return groups.get(groupId);
        }
        Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            groups.put(groupId, group);
        }
        return group;
    }

    /** Replaces the cached user; the kit's lists show the new name. */
    public void refreshUserInfoCache(UserInfo user) {
        users.put(user.getUserId(), user);
        client.storeChanged();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startDiscussionChat(Context context, String discussionId, String title) {
        startConversation(context, ConversationType.DISCUSSION, discussionId, title);
    }

    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Reports the unread total over the given types now and whenever it changes. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types.clone();
        reportedUnread = -1;
        reportUnread();
    }

    private void reportUnread() {
        if (unreadListener != null) {
            int total = client.getUnreadCount(unreadTypes);
            if (total != reportedUnread) {
                reportedUnread = total;
                unreadListener.onMessageIncreased(total);
            }
        }
    }

    /** Goes through the send listener: onSend first (null drops the message), onSent once it is out. */
    public void sendMessage(Message message, String pushContent, String pushData, final RongIMClient.SendMessageCallback callback) {
        final Message outgoing = sendListener == null ? message : sendListener.onSend(message);
        if (outgoing == null) {
            return;
        }
        client.sendMessage(outgoing, pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Message sent) {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
                sent(sent, null);
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
                sent(failed, SentMessageErrorCode.of(errorCode));
            }
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, final RongIMClient.SendImageMessageCallback callback) {
        final Message outgoing = sendListener == null ? message : sendListener.onSend(message);
        if (outgoing == null) {
            return;
        }
        client.sendImageMessage(outgoing, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message attached) {
                if (callback != null) {
                    callback.onAttached(attached);
                }
            }

            @Override
            public void onProgress(Message sending, int progress) {
                if (callback != null) {
                    callback.onProgress(sending, progress);
                }
            }

            @Override
            public void onSuccess(Message sent) {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
                sent(sent, null);
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
                sent(failed, SentMessageErrorCode.of(errorCode));
            }
        });
    }

    private void sent(Message message, SentMessageErrorCode errorCode) {
        if (sendListener != null) {
            sendListener.onSent(message, errorCode);
        }
    }

    public void insertMessage(ConversationType type, String targetId, String senderUserId, MessageContent content,
                              RongIMClient.ResultCallback<Message> callback) {
        client.insertMessage(type, targetId, senderUserId, content, callback);
    }

    public boolean setMessageReceivedStatus(int messageId, Message.ReceivedStatus status) {
        return client.setMessageReceivedStatus(messageId, status);
    }

    public void quitChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        client.quitChatRoom(roomId, callback);
    }
}
