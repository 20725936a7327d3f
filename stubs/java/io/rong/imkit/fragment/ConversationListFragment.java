// Stand-in for the IM SDK's io.rong.imkit.fragment.ConversationListFragment: the connected
// account's conversations, latest first, of the types named as query keys of the activity's
// intent URI (rong://<package>/conversationlist?private=false&...; none named: every type). Each
// line shows the title, the unread count and the latest message; a click opens the conversation.
// Every conversation has its own line (the stand-in folds none together).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ConversationListFragment extends Fragment implements Runnable {
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversations.get(position);
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getTargetId(), titles.get(position));
        });
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addStoreObserver(this);
        run();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeStoreObserver(this);
        super.onStop();
    }

    private ConversationType[] types() {
        Set<ConversationType> types = EnumSet.noneOf(ConversationType.class);
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                try {
                    types.add(ConversationType.valueOf(name.toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException notAType) {
                    // another query key
                }
            }
        }
        if (types.isEmpty()) {
            types = EnumSet.complementOf(EnumSet.of(ConversationType.NONE));
        }
        return types.toArray(new ConversationType[0]);
    }

    private String titleOf(Conversation conversation) {
        String targetId = conversation.getTargetId();
        String title = null;
        if (conversation.getConversationType() == ConversationType.DISCUSSION) {
            title = RongIMClient.getInstance().getDiscussionName(targetId);
        } else if (conversation.getConversationType() == ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            title = group == null ? null : group.getName();
        } else {
            title = MessageListFragment.nameOf(targetId);
        }
        return title == null ? targetId : title;
    }

    @Override
    public void run() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList(types()));
        titles.clear();
        adapter.clear();
        for (Conversation conversation : conversations) {
            String title = titleOf(conversation);
            titles.add(title);
            String line = conversation.getUnreadMessageCount() > 0
                    ? title + " (" + conversation.getUnreadMessageCount() + ")" : title;
            if (conversation.getLatestMessage() != null) {
                line += "\n" + MessageListFragment.summaryOf(conversation.getLatestMessage());
            }
            adapter.add(line);
        }
    }
}
