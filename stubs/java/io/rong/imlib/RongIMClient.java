// Stand-in for the IM SDK's client, io.rong.imlib.RongIMClient, working in process against
// CloudStore. connect checks the token with the backend replacement
// (GET http://api.im.example/token/verify?token=...) and an image message's file goes to its file
// host (POST http://api.im.example/file/upload), both on a background thread. Every callback and
// listener runs on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the connected account in CloudStore, keyed by this client object rather than held by a
 * server session, so each account-scoped call first looks up the current user id and fails with
 * NOT_CONNECTED when there is none. connect verifies the token off the main thread, then goOnline
 * delivers the messages that waited for the account, each with its count of remaining messages,
 * followed by one storeChanged. Sends store the message first and then route it.
 */
public class RongIMClient {

    /**
     * These constants carry no numeric codes here, unlike the SDK's ErrorCode, which has a numeric
     * value for each code; so startCustomService reports the constant's ordinal as its int code.
     */
    public enum ErrorCode {
        NOT_CONNECTED, NETWORK_UNAVAILABLE, INVALID_PARAMETER, NOT_IN_DISCUSSION, NOT_IN_CHATROOM,
        CHATROOM_NOT_EXIST, UPLOAD_FAILED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), NETWORK_UNAVAILABLE(3), KICKED_OFFLINE_BY_OTHER_CLIENT(4);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    private static final String VERIFY_URL = "http://api.im.example/token/verify?token=";
    private static final String UPLOAD_URL = "http://api.im.example/file/upload";
    private static final Pattern QUIET_START = Pattern.compile("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");
    private static RongIMClient instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private String customService;
    private ICustomServiceListener customServiceListener;

    private RongIMClient(Context context) {
        this.context = context;
    }

    /** A new client replaces the one before; the earlier client's session ends. */
    public static void init(Context context) {
        if (instance != null) {
            CloudStore.goOffline(instance);
        }
        instance = new RongIMClient(context.getApplicationContext());
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        CloudStore.register(tag.value(), type);
    }

    /**
     * Ends the current session, then checks the token with the backend replacement: a known token
     * connects as the account it belongs to, an unknown one (404) is a bad token, and no answer is a
     * network error.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = instance;
        if (client == null) {
            throw new IllegalStateException("RongIM.init has not run");
        }
        if (CloudStore.goOffline(client)) {
            client.statusChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
        if (token == null || token.isEmpty()) {
            client.post(() -> {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        client.statusChanged(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Thread(() -> {
            int code;
            String userId = null;
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(VERIFY_URL
                        + URLEncoder.encode(token, "UTF-8")).openConnection();
                http.setConnectTimeout(10000);
                http.setReadTimeout(10000);
                code = http.getResponseCode();
                if (code == 200) {
                    userId = new JSONObject(read(http.getInputStream())).getString("userId");
                }
                http.disconnect();
            } catch (IOException | JSONException e) {
                code = -1;
            }
            final int status = code;
            final String user = userId;
            client.post(() -> client.connected(status, user, callback));
        }, "im-connect").start();
    }

    /** Ends this client's connection; messages for the account wait until it connects again. */
    public void logout() {
        if (CloudStore.goOffline(this)) {
            statusChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void connected(int status, String userId, ConnectCallback callback) {
        if (userId != null) {
            List<Message> waiting = CloudStore.goOnline(this, userId);
            notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onSuccess(userId);
            }
            for (int i = 0; i < waiting.size(); i++) {
                received(waiting.get(i), waiting.size() - 1 - i);
            }
            storeChanged();
        } else if (status == 404) {
            notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
        } else {
            notifyStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
            if (callback != null) {
                callback.onError(ErrorCode.NETWORK_UNAVAILABLE);
            }
        }
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    void statusChanged(final ConnectionStatusListener.ConnectionStatus status) {
        post(() -> notifyStatus(status));
    }

    void received(final Message message, final int left) {
        post(() -> {
            if (receiveListener != null) {
                receiveListener.onReceived(message, left);
            }
        });
    }

    /** Runs every store observer on the main looper. */
    public void storeChanged() {
        post(() -> {
            for (Runnable observer : observers) {
                observer.run();
            }
        });
    }

    public void addStoreObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeStoreObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The connected account's user id, or null. */
    public String getCurrentUserId() {
        return CloudStore.userOf(this);
    }

    private void done(final OperationCallback callback, final ErrorCode error) {
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            });
        }
    }

    private <T> void done(final ResultCallback<T> callback, final T value, final ErrorCode error) {
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(error);
                }
            });
        }
    }

    /**
     * pushContent and pushData are ignored by this stub; the SDK's client uses them for the push
     * notification a receiver gets while offline.
     */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        send(Message.obtain(targetId, type, content), callback, resultCallback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        send(message, callback, null);
    }

    /** The message is kept in the sender's conversation (resultCallback), then handed on (callback). */
    private void send(final Message message, final SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        String me = getCurrentUserId();
        ErrorCode error = me == null ? ErrorCode.NOT_CONNECTED
                : message.getContent() == null ? ErrorCode.INVALID_PARAMETER : null;
        if (error == null) {
            CloudStore.store(me, message);
            done(resultCallback, message, null);
            error = CloudStore.route(me, message);
        } else {
            done(resultCallback, null, error);
        }
        final ErrorCode result = error;
        if (callback != null) {
            post(() -> {
                if (result == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, result);
                }
            });
        }
    }

    /**
     * As with sendMessage, pushContent and pushData are accepted but never used here, and the
     * overload below passes them on only to ignore them.
     */
    public void sendImageMessage(ConversationType type, String targetId, ImageMessage content, String pushContent,
                                 String pushData, SendImageMessageCallback callback) {
        sendImageMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * The image file is uploaded to the cloud's file host (on a background thread) before the
     * message is handed on; the message then names the file by its URL (getRemoteUri).
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData, final SendImageMessageCallback callback) {
        final String me = getCurrentUserId();
        ErrorCode error = me == null ? ErrorCode.NOT_CONNECTED : null;
        if (error == null) {
            CloudStore.store(me, message);
            if (callback != null) {
                post(() -> callback.onAttached(message));
            }
            error = CloudStore.check(me, message.getConversationType(), message.getTargetId());
        }
        if (error != null) {
            imageSent(message, error, callback);
            return;
        }
        final ImageMessage image = (ImageMessage) message.getContent();
        new Thread(() -> {
            final String url = upload(image);
            post(() -> {
                // The send goes ahead when the upload gave a URL, or when there was no local file
                // but the image already names a remote one. With no local file and no remote URL
                // the result is INVALID_PARAMETER; a local file whose upload failed gives
                // UPLOAD_FAILED. Progress is never reported in steps: onProgress fires once, with
                // 100, just before routing.
                ErrorCode result = url != null || image.getLocalUri() == null && image.getRemoteUri() != null ? null
                        : image.getLocalUri() == null ? ErrorCode.INVALID_PARAMETER : ErrorCode.UPLOAD_FAILED;
                if (url != null) {
                    image.setRemoteUri(Uri.parse(url));
                }
                if (result == null) {
                    if (callback != null) {
                        callback.onProgress(message, 100);
                    }
                    result = CloudStore.route(me, message);
                }
                imageSent(message, result, callback);
            });
        }, "im-upload").start();
    }

    private void imageSent(final Message message, final ErrorCode result, final SendImageMessageCallback callback) {
        if (callback != null) {
            post(() -> {
                if (result == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, result);
                }
            });
        }
    }

    /**
     * POST http://api.im.example/file/upload (multipart "file") -> {"code":200,"url":...}: the URL of
     * the uploaded local file, or null (no local file, or the upload failed).
     */
    private String upload(ImageMessage image) {
        if (image.getLocalUri() == null) {
            return null;
        }
        String boundary = "im" + System.nanoTime();
        try (InputStream in = context.getContentResolver().openInputStream(image.getLocalUri())) {
            HttpURLConnection http = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            http.setConnectTimeout(10000);
            http.setReadTimeout(10000);
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                in.transferTo(out);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String url = http.getResponseCode() == 200 ? new JSONObject(read(http.getInputStream())).getString("url") : null;
            http.disconnect();
            return url;
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    /** Keeps a message in the connected account's conversation without sending it. */
    public void insertMessage(ConversationType type, String targetId, String senderUserId, MessageContent content,
                              ResultCallback<Message> callback) {
        String me = getCurrentUserId();
        if (me == null) {
            done(callback, null, ErrorCode.NOT_CONNECTED);
        } else {
            done(callback, CloudStore.insert(me, type, targetId, senderUserId, content), null);
        }
    }

    public boolean setMessageReceivedStatus(int messageId, Message.ReceivedStatus status) {
        String me = getCurrentUserId();
        return me != null && status.isListened() && CloudStore.setListened(me, messageId);
    }

    public List<Conversation> getConversationList(ConversationType... types) {
        String me = getCurrentUserId();
        return me == null ? new java.util.ArrayList<Conversation>() : CloudStore.conversations(me, types);
    }

    public List<Message> getHistoryMessages(ConversationType type, String targetId) {
        String me = getCurrentUserId();
        return me == null ? new java.util.ArrayList<Message>() : CloudStore.history(me, type, targetId);
    }

    public int getUnreadCount(ConversationType... types) {
        String me = getCurrentUserId();
        return me == null ? 0 : CloudStore.unread(me, types);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        String me = getCurrentUserId();
        if (me != null) {
            CloudStore.clearUnread(me, type, targetId);
        }
    }

    /** Marks the conversation on screen (null type: none); its unread count is cleared. */
    public void setOpenConversation(ConversationType type, String targetId) {
        CloudStore.setOpen(this, type, targetId);
    }

    public String getDiscussionName(String discussionId) {
        String me = getCurrentUserId();
        return me == null ? null : CloudStore.discussionName(me, discussionId);
    }

    public boolean removeConversation(ConversationType type, String targetId) {
        String me = getCurrentUserId();
        return me != null && CloudStore.remove(me, type, targetId);
    }

    /** onSuccess(true) when the conversation existed and was removed. */
    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = getCurrentUserId();
        done(callback, me != null && CloudStore.remove(me, type, targetId), me == null ? ErrorCode.NOT_CONNECTED : null);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = getCurrentUserId();
        if (me != null) {
            CloudStore.clearMessages(me, type, targetId);
        }
        done(callback, me != null, me == null ? ErrorCode.NOT_CONNECTED : null);
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? null : CloudStore.status(me, type, targetId), me == null ? ErrorCode.NOT_CONNECTED : null);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, ConversationNotificationStatus status,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        String me = getCurrentUserId();
        if (me != null) {
            CloudStore.setStatus(me, type, targetId, status);
        }
        done(callback, status, me == null ? ErrorCode.NOT_CONNECTED : null);
    }

    /** start is "HH:mm:ss"; the span is 1 to 1439 minutes. The stand-in sends no pushes to hold back. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        String me = getCurrentUserId();
        ErrorCode error = me == null ? ErrorCode.NOT_CONNECTED
                : startTime == null || !QUIET_START.matcher(startTime).matches() || spanMinutes < 1 || spanMinutes > 1439
                ? ErrorCode.INVALID_PARAMETER : null;
        if (error == null) {
            CloudStore.setQuietHours(me, startTime, spanMinutes);
        }
        done(callback, error);
    }

    /** The creator and the given accounts become the members. */
    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        String me = getCurrentUserId();
        final String id = me == null ? null : CloudStore.createDiscussion(me, name, userIds);
        if (callback != null) {
            post(() -> {
                if (id != null) {
                    callback.onSuccess(id);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            });
        }
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        String me = getCurrentUserId();
        Discussion discussion = me == null ? null : CloudStore.discussion(me, discussionId);
        done(callback, discussion, me == null ? ErrorCode.NOT_CONNECTED : discussion == null ? ErrorCode.NOT_IN_DISCUSSION : null);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.addMembers(me, discussionId, userIds));
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.removeMember(me, discussionId, userId));
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.quitDiscussion(me, discussionId));
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.renameDiscussion(me, discussionId, name));
    }

    /** Creates the room when it does not exist. The stand-in keeps no room history to pull. */
    public void joinChatRoom(String roomId, int messageCount, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.joinChatRoom(me, roomId, true));
    }

    public void joinExistChatRoom(String roomId, int messageCount, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.joinChatRoom(me, roomId, false));
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        String me = getCurrentUserId();
        done(callback, me == null ? ErrorCode.NOT_CONNECTED : CloudStore.quitChatRoom(me, roomId));
    }

    /**
     * The in-process service has no robot: a session starts with a person. Messages to the service
     * account go to that account like any one-to-one message.
     */
    public void startCustomService(String serviceId, final ICustomServiceListener listener, CSCustomServiceInfo info) {
        final boolean connected = getCurrentUserId() != null;
        if (connected) {
            customService = serviceId;
            customServiceListener = listener;
        }
        post(() -> {
            if (!connected) {
                listener.onError(ErrorCode.NOT_CONNECTED.ordinal(), "未连接");
            } else {
                listener.onSuccess(new CustomServiceConfig());
                listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN);
            }
        });
    }

    public void stopCustomService(String serviceId) {
        if (serviceId != null && serviceId.equals(customService)) {
            customService = null;
            customServiceListener = null;
        }
    }

    /** The service asks the user of its open session for a rating (CloudStore.pullEvaluation). */
    void pullEvaluation(final String serviceId, final String dialogId) {
        final ICustomServiceListener listener = serviceId.equals(customService) ? customServiceListener : null;
        if (listener != null) {
            post(() -> listener.onPullEvaluation(dialogId));
        }
    }

    /** Ratings are kept by the cloud for the service (CloudStore.ratings). */
    public void evaluateCustomService(String serviceId, boolean resolved, String extra) {
        String me = getCurrentUserId();
        if (me != null) {
            CloudStore.rate(serviceId, me, resolved ? "resolved" : "unresolved");
        }
    }

    /**
     * suggestion and dialogId are not kept by this stub; only the star count is stored, as text
     * such as "4 stars", whereas the SDK's client submits the suggestion and the dialog id with
     * the rating.
     */
    public void evaluateCustomService(String serviceId, int stars, String suggestion, String dialogId) {
        String me = getCurrentUserId();
        if (me != null) {
            CloudStore.rate(serviceId, me, stars + " stars");
        }
    }
}
