// Stand-in for the IM SDK's io.rong.imkit.fragment.MessageListFragment: the messages of the
// conversation its URI names (rong://<package>/conversation/<type>?targetId=...), one line each
// in the list mList, kept up to date from the client. Clicks go to the app's conversation
// behaviour listener. The list shows no robot or evaluation prompts of its own.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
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
import java.util.List;
import java.util.Locale;

public class MessageListFragment extends Fragment implements Runnable {
    public ListView mList;
    private Uri uri;
    private AbsListView.OnScrollListener scrollListener;
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(adapter);
        mList.setOnScrollListener(scrollListener);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null) {
                listener.onMessageClick(getActivity(), view, messages.get(position));
            }
        });
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
        });
        return mList;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addStoreObserver(this);
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeStoreObserver(this);
        super.onStop();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        run();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
        if (mList != null) {
            mList.setOnScrollListener(listener);
        }
    }

    /**
     * The argument is dropped here, unlike the SDK's list, which keeps this flag for its
     * customer-service evaluation prompts.
     */
    public void setNeedEvaluateForRobot(boolean needEvaluate) {
    }

    /**
     * The argument is dropped here, unlike the SDK's list, which keeps the robot mode for
     * customer-service sessions.
     */
    public void setRobotMode(boolean robotMode) {
    }

    /** Reloads the conversation; it is on screen, so nothing in it stays unread. */
    @Override
    public void run() {
        if (uri == null || adapter == null) {
            return;
        }
        ConversationType type = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        String targetId = uri.getQueryParameter("targetId");
        RongIMClient client = RongIMClient.getInstance();
        messages.clear();
        messages.addAll(client.getHistoryMessages(type, targetId));
        adapter.clear();
        for (Message message : messages) {
            adapter.add(nameOf(message.getSenderUserId()) + ": " + summaryOf(message));
        }
        if (shown) {
            client.clearMessagesUnreadStatus(type, targetId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shown = true;
        run();
    }

    @Override
    public void onPause() {
        shown = false;
        super.onPause();
    }

    static String nameOf(String userId) {
        UserInfo user = RongIM.getInstance().getUserInfo(userId);
        return user != null && user.getName() != null ? user.getName() : String.valueOf(userId);
    }

    /** One line for a message, as the lists show it. */
    static String summaryOf(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof RichContentMessage) {
            return "[图文] " + ((RichContentMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        } else if (content instanceof DiscussionNotificationMessage) {
            return "[讨论组通知]";
        }
        return "[" + message.getObjectName() + "]";
    }
}
