/*
 * Shows the notices stored in the local database as a list, with unread ones ahead of read ones,
 * and opens the screen each notice points to when it is tapped. loadNotifies fills the shared
 * notifies list from DbManager and tells the adapter. It then marks the unread notices read and
 * asks HomeActivity to refresh its badge. The adapter reads that same list by position. A
 * NotifyEvent that arrives while the view exists reloads the list on the view's thread.
 */
package com.elreria.android.hey.ui.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dennis.logic.MessageEvent;
import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.AppLogicBase;
import com.elreria.android.hey.logic.event.NotifyEvent;
import com.elreria.android.hey.modle.HeyNotify;
import com.elreria.android.hey.ui.broadcast.BroadcastDetailActivity;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.profile.UserProfileActivity;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices page: praises, comments and replies on my broadcasts, friend requests and who is
 * looking at me, newest first, from the notices kept on the phone. Showing them marks them read.
 */
public class NotifyFragment extends AppLogicBase implements AdapterView.OnItemClickListener {

    /** The answers to a friend request, by the status the server takes. */
    public enum FriendAction {
        AGREE_AND_ADD(1), IGNOR(2), REFUSE_AND_BLACKLIST(3);

        private final int code;

        FriendAction(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Shared with NotifyAdapter, which indexes it by list position; every change must be followed
     * by notifyDataSetChanged.
     */
    private final List<HeyNotify> notifies = new ArrayList<HeyNotify>();

    private NotifyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the setting is already in place while the base onCreate
        // runs.
        setEventsEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
        NavigateBar topBar = (NavigateBar) view.findViewById(R.id.topbar_layout);
        topBar.setLeftIcon(R.drawable.ic_left_menu, BackClickFactory.createMenuClickListener(getActivity()));
        topBar.setTitleText(getString(R.string.str_menu_notify));
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.none_tip));
        // The adapter must exist before loadNotifies, which calls notifyDataSetChanged on it.
        adapter = new NotifyAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadNotifies();
        return view;
    }

    /** Unread notices first, then the read ones; the unread ones are then marked read. */
    private void loadNotifies() {
        notifies.clear();
        // Both queries run before anything is marked, so this load still puts the fresh notices
        // first; a null result is skipped.
        List<HeyNotify> unread = DbManager.queryNotifiesByRead(false);
        List<HeyNotify> read = DbManager.queryNotifiesByRead(true);
        if (unread != null) notifies.addAll(unread);
        if (read != null) notifies.addAll(read);
        adapter.notifyDataSetChanged();
        if (unread != null && !unread.isEmpty()) {
            for (HeyNotify notify : unread) {
                notify.setIsRead(true);
                // Each notice is written back through insertNotify with its read flag set; the
                // same objects stay in notifies.
                DbManager.insertNotify(notify);
            }
            // The badge is refreshed only when something was marked and the host is HomeActivity.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).refreshNotifyBadge();
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event instanceof NotifyEvent && getView() != null) {
            // Posting runs the reload from the view's message queue. By then the fragment may be
            // detached, so the activity is checked again inside.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) loadNotifies();
                }
            });
        }
        super.onEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeyNotify notify = notifies.get(position);
        int type = notify.getNotifyType();
        // Types 1 to 5 with a target id open that broadcast under the extra "bid". Those types
        // with no id fall through to the profile branch, as does type 7 outside HomeActivity.
        if (type >= 1 && type <= 5 && !TextUtils.isEmpty(notify.getTid())) {
            Intent intent = new Intent(getActivity(), BroadcastDetailActivity.class);
            intent.putExtra("bid", notify.getTid());
            startActivity(intent);
        } else if (type == 7 && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFriendTab(2);
        } else if (!TextUtils.isEmpty(notify.getFromIds())) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            // Only the first sender opens: fromIds "12;34" gives "12".
            intent.putExtra("KEY_USER_ID", notify.getFromIds().split(";")[0]);
            startActivity(intent);
        }
    }

    private class NotifyAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        NotifyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return notifies.size();
        }

        @Override
        public Object getItem(int position) {
            return notifies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on each call, including clearing the
            // avatar and hiding the picture.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_notify, parent, false);
            }
            HeyNotify notify = notifies.get(position);
            RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.headImg);
            TextView nameText = (TextView) convertView.findViewById(R.id.nickName);
            TextView actionText = (TextView) convertView.findViewById(R.id.contentText);
            TextView timeText = (TextView) convertView.findViewById(R.id.timeText);
            NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.comment_img);
            if (!TextUtils.isEmpty(notify.getFromUserImgUrls())) {
                avatar.setImageWithURL(notify.getFromUserImgUrls().split(";")[0]);
            } else {
                // Cancels a load still pending for the row's previous notice before clearing.
                avatar.setImageWithURL(null);
                avatar.setImageDrawable(null);
            }
            // Nicknames "a;b" become "a、b"; null nicknames give an empty name line.
            String names = notify.getFromNicknames() == null ? "" : notify.getFromNicknames().replace(";", "、");
            nameText.setText(names);
            String action = RongImManager.getNotifyText(notify);
            if (notify.getCount() > 1) {
                // A count of 3 puts "3次" in front of the action text; a count of 1 or less leaves
                // it bare.
                action = notify.getCount() + "次" + action;
            }
            if (!TextUtils.isEmpty(notify.gettContent())) {
                // The target's text, when present, follows the action after a full-width colon.
                action = action + "：" + notify.gettContent();
            }
            actionText.setText(action);
            timeText.setText(formatTime(notify.getLastTime()));
            if (TextUtils.isEmpty(notify.gettImgUrl())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageWithURL(notify.gettImgUrl());
            }
            return convertView;
        }

        private String formatTime(String lastTime) {
            try {
                // Numeric times are formatted as month and day by TimeUtils. Long.parseLong also
                // throws NumberFormatException for null, so null gives an empty string and any
                // other non-number is shown raw.
                return TimeUtils.formatTime(Long.parseLong(lastTime), "MM月dd日");
            } catch (NumberFormatException e) {
                return lastTime == null ? "" : lastTime;
            }
        }
    }
}
