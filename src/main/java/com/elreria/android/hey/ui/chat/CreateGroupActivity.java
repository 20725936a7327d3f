/*
 * Collects a group name and a set of chosen friends, then hands them back to the calling screen as
 * an activity result. The chosen open ids go under "ids" and the trimmed name under "group_name".
 * A saved name draft is read from preferences on start. Backing out with input typed or friends
 * picked opens a save-or-discard dialog whose buttons are separate listener objects, while a
 * successful finish clears the draft. Friends arrive asynchronously through UserManager, and
 * selection lives in each HeyUserInfo's chosen flag, which onItemClick, selectedOpenIds and
 * onBackPressed all read from the shared friends list.
 */
package com.elreria.android.hey.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.UserManager;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.ui.dialog.NiceDialog;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends PickPhotoBaseAppActivity implements View.OnClickListener, FriendChooseAdapter.ItemClickCallback {
    /**
     * Preference keys for the draft, used with PrefsStore.getUserString and putUserString;
     * clearDraft resets both to an empty string rather than removing them.
     */
    public static String EDIT_GROUP_NAME_KEY = "EDIT_GROUP_NAME";
    public static String EDIT_GROUP_IDS_KEY = "EDIT_GROUP_IDS";
    ImageView groupImage;
    EditText groupNameEdit;
    EditText groupDescEdit;
    NavigateBar topBar;
    ListView friendListView;
    List<HeyUserInfo> friends;
    FriendChooseAdapter friendAdapter;
    TextView chosenUsersView;
    TextView groupNameCounter;
    TextView groupDescCounter;
    /**
     * Draft id string read from preferences in initData; it is empty when no draft was saved.
     */
    String savedGroupIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initViews();
        initData();

        loadFriends();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endPage in onPause under the same event name.
        AnalyticsUtils.trackEvent("createCroup");

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("createCroup");
    }

    private void initViews() {
        topBar = (NavigateBar) findViewById(R.id.topbar_layout);
        topBar.setTitleText("创建群组");
        topBar.setLeftIcon(R.drawable.ic_back, this);
        topBar.setRightText("完成", this);
        topBar.getmRightTextView().setTextColor(getResources().getColor(R.color.play_button_bg));

        groupImage = (ImageView) findViewById(R.id.group_img);
        groupNameEdit = (EditText) findViewById(R.id.group_name);
        groupDescEdit = (EditText) findViewById(R.id.group_desc);
        friendListView = (ListView) findViewById(R.id.friend_listview);
        chosenUsersView = (TextView) findViewById(R.id.choosed_users);
        groupNameCounter = (TextView) findViewById(R.id.group_name_counter);
        groupDescCounter = (TextView) findViewById(R.id.group_desc_counter);
        // Touching the list hides the keyboard, and a click on the root view does the same through
        // onClick.
        friendListView.setOnTouchListener(new KeyboardHideTouchListener(CreateGroupActivity.this));
        findViewById(R.id.rootView).setOnClickListener(this);

        groupNameEdit.addTextChangedListener(new GroupNameWatcher(CreateGroupActivity.this));
        groupDescEdit.addTextChangedListener(new GroupDescWatcher(CreateGroupActivity.this));
    }

    private void initData() {
        // Restores a saved name; the empty default leaves the field blank.
        String name = PrefsStore.getUserString(this, EDIT_GROUP_NAME_KEY, "");
        groupNameEdit.setText(name);
        savedGroupIds = PrefsStore.getUserString(this, EDIT_GROUP_IDS_KEY, "");
        // friends is the same list object given to the adapter, and the selection methods scan
        // this list rather than asking the adapter.
        friends = new ArrayList<HeyUserInfo>();
        friendAdapter = new FriendChooseAdapter(this, friends);
        friendAdapter.setItemClickCallback(this);
        friendListView.setAdapter(friendAdapter);
    }

    private void loadFriends() {
        // The tip is made visible before the asynchronous load is requested.
        findViewById(R.id.none_tip).setVisibility(View.VISIBLE);
        UserManager.getInstance().loadUsers(new CreateGroupUserCallback(this));
    }

    private void showSaveDraftDialog() {
        NiceDialog dlg = new NiceDialog(this, R.style.PickPhotoDialogStyle);
        dlg.setTitleText("是否需要保存群组信息？");
        dlg.setMessageText("");
        dlg.setType(2);
        dlg.setIconResId(R.drawable.dialog_edit_cacel_tip_bg);
        dlg.setOkButton("保存", new CreateGroupConfirmListener(CreateGroupActivity.this));
        dlg.setCancelButton("不保存", new CreateGroupFinishListener(CreateGroupActivity.this));
        dlg.show();
    }

    /**
     * Overwrites both draft keys together so that a later start reads a matching name and id
     * string.
     */
    void saveDraft(String name, String ids) {
        PrefsStore.putUserString(this, EDIT_GROUP_NAME_KEY, name);
        PrefsStore.putUserString(this, EDIT_GROUP_IDS_KEY, ids);
    }

    /**
     * Empties both keys so the next start of this screen shows a blank name.
     */
    final void clearDraft() {
        PrefsStore.putUserString(this, EDIT_GROUP_NAME_KEY, "");
        PrefsStore.putUserString(this, EDIT_GROUP_IDS_KEY, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_text:
                // Done button: the name must be non-blank after trimming, then at least one friend
                // must be picked; only then is the draft cleared and the result returned. For
                // example, "  Team  " passes and is sent as "Team", while a name of only spaces
                // shows the missing-name toast.
                if (hasGroupName()) {
                    hideKeyboard();
                    ArrayList<String> checkedOpenIds = selectedOpenIds();
                    if (checkedOpenIds.size() <= 0) {
                        ToastUtil.showToast("您还没有邀请成员哦!");
                        return;
                    }
                    // Cleared before finish so that a completed group does not come back as a
                    // draft.
                    clearDraft();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("ids", checkedOpenIds);
                    intent.putExtra("group_name", groupNameEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast("您还没有输入群组名称!");
                    // Focus and keyboard go to the empty name field so the user can type at once.
                    groupNameEdit.requestFocus();

                    SoftInputUtils.showSoftInput(groupNameEdit, this);
                }
                break;
            case R.id.topbar_left_button:
                onBackPressed();
                break;
            case R.id.rootView:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        SoftInputUtils.hideSoftInput(groupNameEdit, this);
    }

    @Override
    public void onItemClick(int position) {
        HeyUserInfo userInfo = friendAdapter.getUserAt(position);
        userInfo.setIsChoosed(!userInfo.isChoosed());
        friendAdapter.notifyDataSetChanged();

        // Rebuilds the chosen-names line from scratch on every toggle: picking Ann then Bob gives
        // "Ann,Bob,", which is trimmed to "Ann,Bob". With nobody picked, the text becomes empty.
        StringBuilder builder = new StringBuilder();
        for (HeyUserInfo f : friends) {
            if (f.isChoosed()) {
                builder.append(f.getNickname() + ",");
            }
        }

        String text = builder.toString();
        if (text.endsWith(",")) {
            text = text.substring(0, text.length() - 1);
        }
        chosenUsersView.setText(text);
    }

    /**
     * Open ids of every chosen friend, in list order; an empty result blocks the Done action.
     */
    final ArrayList<String> selectedOpenIds() {
        ArrayList<String> checckedOpeids = new ArrayList<String>();
        for (HeyUserInfo f : friends) {
            if (f.isChoosed()) {
                checckedOpeids.add(f.getOpen_id());
            }
        }
        return checckedOpeids;
    }

    @Override
    public void onPhotoPicked(String path) {

    }

    @Override
    public void onPhotoCropped(String path) {

    }

    /**
     * Trimming first means whitespace-only input counts as no name.
     */
    private boolean hasGroupName() {
        String name = groupNameEdit.getText().toString().trim();
        return name != null && !"".equals(name);
    }

    @Override
    public void onBackPressed() {
        // Uses the untrimmed length, so a space-only name, or any selection, opens the save-draft
        // dialog instead of closing at once.
        if (groupNameEdit.getText().length() > 0 || selectedOpenIds().size() > 0) {
            showSaveDraftDialog();
        } else {
            finish();
        }
        // Runs in both branches, after the dialog is shown or finish is requested.
        hideKeyboard();

    }
}
