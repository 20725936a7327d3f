/*
 * Shows a RongIM discussion and lets the user manage it. On start it requests the discussion
 * details and its notification status, and the replies come back through callback objects that
 * hold this activity. Clicks branch to several actions: renaming (request code 10), clearing
 * history, showing the QR code, adding members through FriendChooseActivity (request code 100),
 * and quitting. Each confirmation is delegated to its own dialog listener class. Returned member
 * ids go to RongIM's addMemberToDiscussion, and a member delete passes through a confirmation
 * dialog before removeMember asks RongIM to drop that user.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ActivityLauncher;
import com.elreria.android.hey.logic.UserManager;
import com.elreria.android.hey.logic.event.TipEvent;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.ui.setting.AttributeModifyActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.StringUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.capture.ShowActivity;
import com.elreria.android.hey.view.toggle.togglebutton.ToggleButton;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends PickPhotoBaseAppActivity implements View.OnClickListener, GroupMemberAdapter.OnMemberActionListener {
    ImageView groupImage;
    NavigateBar topBar;
    ListView memberListView;
    RelativeLayout addMemberLayout;

    List<HeyUserInfo> members;
    GroupMemberAdapter memberAdapter;
    TextView groupNameView;

    ToggleButton msgToggle;

    /**
     * discussionId comes from the "discussionId" extra; discussion stays null until something
     * assigns it, so the title and QR clicks check it first.
     */
    String discussionId;
    Discussion discussion;
    boolean muted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Turned on before the views are built; onEvent at the end of the class is the receiving
        // side.
        setEventsEnabled(true);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("群组详细信息界面");
    }

    @Override
    protected void onPause() {

        super.onPause();
        AnalyticsUtils.endPage("群组详细信息界面");
    }

    private void initViews() {
        topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setTitleText("群组资料");
        topBar.setLeftIcon(R.drawable.ic_back, this);

        groupNameView = (TextView) findViewById(R.id.group_name);
        groupImage = (ImageView) findViewById(R.id.group_img);
        memberListView = (ListView) findViewById(R.id.friend_listview);
        // The tip view is displayed while the member adapter has no rows.
        memberListView.setEmptyView(findViewById(R.id.none_tip));

        msgToggle = (ToggleButton) findViewById(R.id.msgToggle);

        addMemberLayout = (RelativeLayout) findViewById(R.id.add_member);
        addMemberLayout.setOnClickListener(GroupDetailActivity.this);
        findViewById(R.id.title_layout).setOnClickListener(this);

        findViewById(R.id.quitGroupLayout).setOnClickListener(this);

        msgToggle.setOnToggleChanged(new NotificationToggleListener(this));
        findViewById(R.id.clearLayout).setOnClickListener(this);
        findViewById(R.id.rootView).setOnClickListener(this);
        if (getIntent() != null) {
            discussionId = getIntent().getStringExtra("discussionId");
            // Both requests go out only when an id was passed and the RongIM client exists;
            // otherwise the screen keeps its empty defaults.
            if (discussionId != null && RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().getDiscussion(discussionId, new DiscussionInfoCallback(this));

                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, discussionId,
                            new NotificationStatusCallback(this));
                }
            }
        }

    }

    private void initData() {
        members = new ArrayList<HeyUserInfo>();
        memberAdapter = new GroupMemberAdapter(this, members);
        // Rows report plain taps and delete taps back to this activity through onItemClick and
        // onDeleteClick.
        memberAdapter.setOnMemberActionListener(this);
        memberListView.setAdapter(memberAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rename opens AttributeModifyActivity with request code 10 and the current name; the
            // new name returns through onActivityResult.
            case R.id.title_layout:
                if (discussion != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, AttributeModifyActivity.class);
                    intent.putExtra("type", AttributeModifyActivity.TYPE_GROUP_NAME);
                    intent.putExtra("targetId", discussionId);
                    intent.putExtra(AttributeModifyActivity.EXTRA_VALUE, discussion.getName());
                    startActivityForResult(intent, 10);
                }
                break;

            // The clear action itself runs in ClearHistoryDialogListener; this case only asks.
            case R.id.clearLayout:
                AlterDialogFragment dialogFragment = AlterDialogFragment.newInstance(getString(R.string.rc_setting_name),
                        getString(R.string.rc_setting_clear_msg_prompt),
                        getString(R.string.rc_dialog_cancel),
                        getString(R.string.rc_dialog_ok));
                dialogFragment.setOnAlterDialogBtnListener(new ClearHistoryDialogListener(GroupDetailActivity.this));
                dialogFragment.show(getSupportFragmentManager());
                break;

            case R.id.qrcodeLayout:
                // The QR screen needs the loaded discussion for its title; before that, only a
                // toast appears.
                if (discussion != null) {
                    Intent intent = new Intent(this, GroupQrcodeActivity.class);
                    intent.putExtra("EXTRA_DATA_ID", discussionId);
                    intent.putExtra("EXTRA_TITLE", discussion.getName());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("群组信息尚未加载完，请稍后再试!");
                }
                break;
            case R.id.add_member:
                Intent i = new Intent();
                // Current member ids go to the chooser as one comma-joined string, so ["a","b"]
                // becomes "a,b"; without a loaded discussion no ids are sent. Request code 100
                // routes the picked ids to addMembers.
                if (discussion != null && discussion.getMemberIdList() != null) {
                    i.putExtra("ids", StringUtils.joinWithSeparator(discussion.getMemberIdList(), ","));
                }
                i.setClass(this, FriendChooseActivity.class);
                startActivityForResult(i, 100);
                break;
            case R.id.quitGroupLayout:
                // The quit itself is handled in QuitDialogListener after the user confirms.
                AlterDialogFragment dialogFragment_ = AlterDialogFragment.newInstance(getString(R.string.rc_setting_name),
                        "确定要退出群组吗？",
                        getString(R.string.rc_dialog_cancel),
                        getString(R.string.rc_dialog_ok));
                dialogFragment_.setOnAlterDialogBtnListener(new QuitDialogListener(GroupDetailActivity.this));
                dialogFragment_.show(getSupportFragmentManager());
                break;
            case R.id.topbar_left_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    addMembers(data);
                    break;
                case 10:
                    String name = data.getStringExtra("value");
                    // Only the label changes here; the discussion field is left as it was.
                    groupNameView.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    private void addMembers(Intent data) {
        // Reads the chooser's "ids" list; if it is missing, no request is made, and otherwise the
        // reply goes to AddMemberCallback.
        ArrayList<String> ids = data.getStringArrayListExtra("ids");
        if (ids != null) {
            RongIM.getInstance().getRongIMClient().addMemberToDiscussion(discussionId, ids, new AddMemberCallback(this));
        }
    }

    @Override
    public void onPhotoPicked(String path) {

    }

    @Override
    public void onPhotoCropped(String path) {

    }

    @Override
    public void onItemClick(int position) {
        // Friends and the current user open a profile. Anyone else goes to ShowActivity with a
        // "Hey:" payload, so open id abc gives "Hey:abc".
        HeyUserInfo user = UserManager.getInstance().getCurrentUser();
        HeyUserInfo target = memberAdapter.getMember(position);
        if (target.isFriendship() || user.getOpen_id().equals(target.getOpen_id())) {
            ActivityLauncher.openUserProfile(GroupDetailActivity.this, target.getOpen_id());
        } else {
            // strangers are shown through their QR payload
            Intent intent = new Intent(getApplicationContext(), ShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msg", "Hey:" + target.getOpen_id());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    void removeMember(int position) {
        HeyUserInfo user = memberAdapter.getMember(position);
        // The removed HeyUserInfo is handed to the callback along with the activity, so the reply
        // knows which member was affected.
        RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussionId, user.getOpen_id(), new RemoveMemberCallback(GroupDetailActivity.this, user));
    }

    @Override
    public void onDeleteClick(final int position) {
        // Asks before deleting; the position travels with GroupDetailDialogListener, and
        // removeMember takes that same position.
        AlterDialogFragment dialogFragment_ = AlterDialogFragment.newInstance("提示",
                "确定要删除该用户吗？",
                getString(R.string.rc_dialog_cancel),
                getString(R.string.rc_dialog_ok));
        dialogFragment_.setOnAlterDialogBtnListener(new GroupDetailDialogListener(GroupDetailActivity.this, position));
        dialogFragment_.show(getSupportFragmentManager());
    }

    @Override
    public void onEvent(MessageEvent event) {
        // TipEvents are only logged with the current user's open id; every event still goes to the
        // base class.
        if (event instanceof TipEvent) {

            Log.i("--- discussion", "GroupDetailActivity onevent  myId" + UserManager.getInstance().getCurrentUser().getOpen_id() +  ", from=" + event.getMessage());

        }
        super.onEvent(event);
    }
}
