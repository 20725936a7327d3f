// Part of the stand-in for the IM SDK (io.rong.imlib): the in-process cloud behind RongIMClient.
// It keeps, for every account by user id, that account's conversations (messages, unread count,
// notification status), the messages not yet handed to it and its quiet hours; and, shared by all,
// the discussions, the chat rooms and the registered message types. One client at a time is
// connected in the process. A message sent to another account is stored in that account's
// conversations and handed to its receive listener when that account is the one connected.
// Tests reach the cloud through deliver(...) (to the connected account or a named one), signInElsewhere(), pullEvaluation(...) and ratings(...).
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceCommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CloudStore {

    private static final class Conv {
        final List<Message> messages = new ArrayList<>();
        int unread;
    }

    private static final class Box {
        final Map<String, Conv> conversations = new LinkedHashMap<>();
        final Map<String, ConversationNotificationStatus> statuses = new HashMap<>();
        final List<Message> pending = new ArrayList<>();
        String quietStart;
        int quietMinutes;
    }

    private static final class DiscussionRecord {
        String name;
        final String creatorId;
        final Set<String> members = new LinkedHashSet<>();

        DiscussionRecord(String name, String creatorId) {
            this.name = name;
            this.creatorId = creatorId;
        }
    }

    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, DiscussionRecord> discussions = new HashMap<>();
    private static final Map<String, Set<String>> chatRooms = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, List<String>> ratings = new HashMap<>();
    private static int lastId;
    private static RongIMClient online;
    private static String onlineUser;
    private static String openKey;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class,
                VoiceMessage.class, LocationMessage.class, RichContentMessage.class, ContactNotificationMessage.class,
                InformationNotificationMessage.class, DiscussionNotificationMessage.class, PublicServiceCommandMessage.class)) {
            types.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    private CloudStore() {
    }

    /**
     * Test entry: the cloud hands content to the connected account, as sent by senderUserId into the
     * conversation (type, targetId) as that account sees it. Returns the stored message.
     */
    public static synchronized Message deliver(ConversationType type, String targetId, String senderUserId, MessageContent content) {
        if (onlineUser == null) {
            throw new IllegalStateException("no account is connected");
        }
        return deliverTo(onlineUser, type, targetId, senderUserId, content, System.currentTimeMillis());
    }

    /** Test entry: as deliver, to the account userId; it waits there while that account is not connected. */
    public static synchronized Message deliver(String userId, ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return deliverTo(userId, type, targetId, senderUserId, content, System.currentTimeMillis());
    }

    /**
     * Test entry: the customer service serviceId asks the connected account, if it has a session
     * open with it, to rate the session dialogId.
     */
    public static synchronized void pullEvaluation(String serviceId, String dialogId) {
        if (online != null) {
            online.pullEvaluation(serviceId, dialogId);
        }
    }

    /** Test entry: the ratings the customer service serviceId got, as "userId: rating", oldest first. */
    public static synchronized List<String> ratings(String serviceId) {
        return new ArrayList<>(ratings.getOrDefault(serviceId, Collections.<String>emptyList()));
    }

    static synchronized void rate(String serviceId, String userId, String rating) {
        ratings.computeIfAbsent(serviceId, id -> new ArrayList<>()).add(userId + ": " + rating);
    }

    /** Test entry: the connected account signs in on another device, which kicks this client off. */
    public static synchronized void signInElsewhere() {
        RongIMClient kicked = online;
        online = null;
        onlineUser = null;
        openKey = null;
        if (kicked != null) {
            kicked.statusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
    }

    static synchronized void register(String objectName, Class<? extends MessageContent> type) {
        types.put(objectName, type);
    }

    /** Connects client as userId; returns the messages that waited for that account, oldest first. */
    static synchronized List<Message> goOnline(RongIMClient client, String userId) {
        online = client;
        onlineUser = userId;
        openKey = null;
        Box box = box(userId);
        List<Message> pending = new ArrayList<>(box.pending);
        box.pending.clear();
        return pending;
    }

    /** Returns true if client was the connected one. */
    static synchronized boolean goOffline(RongIMClient client) {
        if (online == null || online != client) {
            return false;
        }
        online = null;
        onlineUser = null;
        openKey = null;
        return true;
    }

    static synchronized String userOf(RongIMClient client) {
        return online == client ? onlineUser : null;
    }

    /** The conversation on screen: its incoming messages are not counted as unread. */
    static synchronized void setOpen(RongIMClient client, ConversationType type, String targetId) {
        if (online != client) {
            return;
        }
        openKey = type == null ? null : key(type, targetId);
        if (openKey != null) {
            clearUnread(onlineUser, type, targetId);
        }
    }

    private static String key(ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static Box box(String userId) {
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    private static Conv conversation(Box box, ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conv conv = box.conversations.get(key);
        if (conv == null) {
            conv = new Conv();
            box.conversations.put(key, conv);
        }
        return conv;
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.PERSIST | MessageTag.COUNT : tag.flag();
    }

    private static void touch(String userId) {
        if (online != null && userId.equals(onlineUser)) {
            online.storeChanged();
        }
    }

    /**
     * Stamps a message as sent now by from and keeps it in from's conversation. A message already
     * kept there (inserted, then sent) keeps its id and place.
     */
    static synchronized void store(String from, Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        Conv kept = box(from).conversations.get(key(message.getConversationType(), message.getTargetId()));
        boolean inserted = kept != null && kept.messages.contains(message);
        if (!inserted) {
            message.setMessageId(++lastId);
        }
        message.setSenderUserId(from);
        message.setSentTime(System.currentTimeMillis());
        message.setObjectName(tag == null ? null : tag.value());
        if (!inserted && (flag(message.getContent()) & MessageTag.PERSIST) != 0) {
            conversation(box(from), message.getConversationType(), message.getTargetId()).messages.add(message);
        }
        touch(from);
    }

    /** Keeps a message in owner's conversation without sending it. */
    static synchronized Message insert(String owner, ConversationType type, String targetId, String senderId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        store(owner, message);
        message.setSenderUserId(senderId);
        return message;
    }

    static synchronized RongIMClient.ErrorCode check(String from, ConversationType type, String targetId) {
        if (type == null || type == ConversationType.NONE || TextUtils.isEmpty(targetId)) {
            return RongIMClient.ErrorCode.INVALID_PARAMETER;
        }
        if (type == ConversationType.DISCUSSION && !isMember(from, targetId)) {
            return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        if (type == ConversationType.CHATROOM && !chatRooms.getOrDefault(targetId, Collections.emptySet()).contains(from)) {
            return RongIMClient.ErrorCode.NOT_IN_CHATROOM;
        }
        return null;
    }

    /**
     * Hands a stored message to its recipients: the other party of a one-to-one conversation, the
     * other members of a discussion or chat room. The stand-in keeps no group membership, so a
     * group message stays with its sender.
     */
    static synchronized RongIMClient.ErrorCode route(String from, Message message) {
        RongIMClient.ErrorCode error = check(from, message.getConversationType(), message.getTargetId());
        if (error != null) {
            return error;
        }
        ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        Collection<String> recipients;
        String seenAs = targetId;
        if (type == ConversationType.DISCUSSION) {
            recipients = new ArrayList<>(discussions.get(targetId).members);
        } else if (type == ConversationType.CHATROOM) {
            recipients = new ArrayList<>(chatRooms.get(targetId));
        } else if (type == ConversationType.GROUP) {
            recipients = Collections.emptyList();
        } else {
            recipients = Collections.singletonList(targetId);
            seenAs = from;
        }
        for (String to : recipients) {
            if (!to.equals(from)) {
                deliverTo(to, type, seenAs, from, message.getContent(), message.getSentTime());
            }
        }
        return null;
    }

    private static Message deliverTo(String to, ConversationType type, String targetId, String from, MessageContent content, long sentTime) {
        MessageContent received = transport(content);
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Message message = Message.obtain(targetId, type, received);
        message.setMessageId(++lastId);
        message.setSenderUserId(from);
        message.setSentTime(sentTime);
        message.setObjectName(tag == null ? null : tag.value());
        Box box = box(to);
        int flag = flag(received);
        if ((flag & MessageTag.PERSIST) != 0) {
            Conv conv = conversation(box, type, targetId);
            conv.messages.add(message);
            boolean onScreen = to.equals(onlineUser) && key(type, targetId).equals(openKey);
            if ((flag & MessageTag.COUNT) != 0 && !onScreen) {
                conv.unread++;
            }
        }
        if (online != null && to.equals(onlineUser)) {
            online.received(message, 0);
            online.storeChanged();
        } else {
            box.pending.add(message);
        }
        return message;
    }

    /** A content crosses the cloud as its encoded bytes, rebuilt by the class registered for its name. */
    private static MessageContent transport(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : types.get(tag.value());
        byte[] data = content.encode();
        if (type == null || data == null) {
            return content;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    static synchronized List<Message> history(String owner, ConversationType type, String targetId) {
        Conv conv = box(owner).conversations.get(key(type, targetId));
        return conv == null ? new ArrayList<Message>() : new ArrayList<>(conv.messages);
    }

    /** The owner's conversations of the given types, latest activity first. */
    static synchronized List<Conversation> conversations(String owner, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        List<ConversationType> wanted = Arrays.asList(types);
        for (Map.Entry<String, Conv> entry : box(owner).conversations.entrySet()) {
            String[] parts = entry.getKey().split("/", 2);
            ConversationType type = ConversationType.valueOf(parts[0]);
            Conv conv = entry.getValue();
            if (wanted.contains(type)) {
                Message latest = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
                list.add(new Conversation(type, parts[1], conv.unread, latest));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(Conversation conversation) {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }

    static synchronized int unread(String owner, ConversationType... types) {
        int total = 0;
        for (Conversation conversation : conversations(owner, types)) {
            total += conversation.getUnreadMessageCount();
        }
        return total;
    }

    static synchronized void clearUnread(String owner, ConversationType type, String targetId) {
        Conv conv = box(owner).conversations.get(key(type, targetId));
        if (conv != null && conv.unread > 0) {
            conv.unread = 0;
            touch(owner);
        }
    }

    static synchronized boolean remove(String owner, ConversationType type, String targetId) {
        boolean removed = box(owner).conversations.remove(key(type, targetId)) != null;
        touch(owner);
        return removed;
    }

    static synchronized void clearMessages(String owner, ConversationType type, String targetId) {
        Conv conv = box(owner).conversations.get(key(type, targetId));
        if (conv != null) {
            conv.messages.clear();
            conv.unread = 0;
        }
        touch(owner);
    }

    static synchronized boolean setListened(String owner, int messageId) {
        for (Conv conv : box(owner).conversations.values()) {
            for (Message message : conv.messages) {
                if (message.getMessageId() == messageId) {
                    message.getReceivedStatus().setListened();
                    return true;
                }
            }
        }
        return false;
    }

    static synchronized ConversationNotificationStatus status(String owner, ConversationType type, String targetId) {
        return box(owner).statuses.getOrDefault(key(type, targetId), ConversationNotificationStatus.NOTIFY);
    }

    static synchronized void setStatus(String owner, ConversationType type, String targetId, ConversationNotificationStatus status) {
        box(owner).statuses.put(key(type, targetId), status);
    }

    static synchronized void setQuietHours(String owner, String start, int minutes) {
        Box box = box(owner);
        box.quietStart = start;
        box.quietMinutes = minutes;
    }

    private static boolean isMember(String userId, String discussionId) {
        DiscussionRecord record = discussions.get(discussionId);
        return record != null && record.members.contains(userId);
    }

    /** Sends a discussion notice from the operator to the members, the way a member's message goes. */
    private static void notice(String from, String discussionId, int type, String extension) {
        Message message = Message.obtain(discussionId, ConversationType.DISCUSSION,
                DiscussionNotificationMessage.obtain(type, extension));
        store(from, message);
        route(from, message);
    }

    static synchronized String createDiscussion(String from, String name, List<String> memberIds) {
        String id = "discussion-" + (++lastId);
        DiscussionRecord record = new DiscussionRecord(name, from);
        record.members.add(from);
        record.members.addAll(memberIds);
        discussions.put(id, record);
        notice(from, id, DiscussionNotificationMessage.ADDED, TextUtils.join(",", record.members));
        return id;
    }

    static synchronized Discussion discussion(String from, String discussionId) {
        if (!isMember(from, discussionId)) {
            return null;
        }
        DiscussionRecord record = discussions.get(discussionId);
        return new Discussion(record.name, record.creatorId, record.members);
    }

    /** Anyone may add members to a discussion that exists (joining through its QR code adds oneself). */
    static synchronized RongIMClient.ErrorCode addMembers(String from, String discussionId, List<String> userIds) {
        DiscussionRecord record = discussions.get(discussionId);
        if (record == null) {
            return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        record.members.addAll(userIds);
        notice(from, discussionId, DiscussionNotificationMessage.ADDED, TextUtils.join(",", userIds));
        return null;
    }

    /** The removed member gets the notice too, before leaving. */
    static synchronized RongIMClient.ErrorCode removeMember(String from, String discussionId, String userId) {
        if (!isMember(from, discussionId)) {
            return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        if (!isMember(userId, discussionId)) {
            return RongIMClient.ErrorCode.INVALID_PARAMETER;
        }
        notice(from, discussionId, DiscussionNotificationMessage.REMOVED, userId);
        discussions.get(discussionId).members.remove(userId);
        return null;
    }

    static synchronized RongIMClient.ErrorCode quitDiscussion(String from, String discussionId) {
        if (!isMember(from, discussionId)) {
            return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        discussions.get(discussionId).members.remove(from);
        Message message = Message.obtain(discussionId, ConversationType.DISCUSSION,
                DiscussionNotificationMessage.obtain(DiscussionNotificationMessage.QUIT, from));
        store(from, message);
        for (String to : discussions.get(discussionId).members) {
            deliverTo(to, ConversationType.DISCUSSION, discussionId, from, message.getContent(), message.getSentTime());
        }
        return null;
    }

    static synchronized RongIMClient.ErrorCode renameDiscussion(String from, String discussionId, String name) {
        if (!isMember(from, discussionId)) {
            return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        discussions.get(discussionId).name = name;
        notice(from, discussionId, DiscussionNotificationMessage.RENAMED, name);
        return null;
    }

    /** A name for the conversation list; null when from is not a member. */
    static synchronized String discussionName(String from, String discussionId) {
        return isMember(from, discussionId) ? discussions.get(discussionId).name : null;
    }

    static synchronized RongIMClient.ErrorCode joinChatRoom(String from, String roomId, boolean create) {
        Set<String> room = chatRooms.get(roomId);
        if (room == null && !create) {
            return RongIMClient.ErrorCode.CHATROOM_NOT_EXIST;
        }
        if (room == null) {
            room = new LinkedHashSet<>();
            chatRooms.put(roomId, room);
        }
        room.add(from);
        return null;
    }

    static synchronized RongIMClient.ErrorCode quitChatRoom(String from, String roomId) {
        Set<String> room = chatRooms.get(roomId);
        return room != null && room.remove(from) ? null : RongIMClient.ErrorCode.NOT_IN_CHATROOM;
    }
}
