/*
 * Chat screen whose type, title and target come from the launching intent's data URI. If no RongIM
 * client exists it connects first and builds the views only after ConnectionListener accepts the
 * token; otherwise it builds them at once. For discussions it keeps targetId, loads the discussion
 * name through DiscussionCallback on creation and on each resume, and adds a group-detail button.
 * A TipEvent or a not-in-discussion error opens a kicked dialog whose OK button removes the local
 * conversation and finishes the activity.
 */
package com.elreria.android.hey.ui.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.event.TipEvent;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

public class ConversionActivity extends BaseAppActivity {

    Conversation.ConversationType conversationType;

    NavigateBar titleBar;
    /**
     * Created during construction, so posted runnables run on the main thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Discussion id, set only in the discussion branch of initViews; it stays null for other
     * types.
     */
    String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no user info or token exists, connectIm does nothing and the views are not built.
        if(RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            connectIm();
        }else{
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.beginPage("聊天界面");
        // Re-syncs the discussion name on every resume once initViews has set targetId for a
        // discussion.
        if(targetId != null && Conversation.ConversationType.DISCUSSION.equals(conversationType)){
            syncDiscussion();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("聊天界面");
    }

    void initViews(){
        setContentView(R.layout.activity_conversion);
        setEventsEnabled(true);
        // A title that is the text "null" gets a placeholder; an empty or missing title leaves the
        // bar unchanged.
        String title = getIntent().getData().getQueryParameter("title");
        titleBar = (NavigateBar) findViewById(R.id.layout_topbar);
        if (!TextUtils.isEmpty(title)) {
            if("null".equals(title)){
                titleBar.setTitleText("Ta还没有设置名称");
            }else{
                titleBar.setTitleText(title);
            }
        }
        titleBar.setLeftIcon(R.drawable.ic_back, BackClickFactory.createBackListener(this));

        if (getIntent() != null) {
            String lastPathSegment = getIntent().getData().getLastPathSegment();
            // The last path segment names the type, so .../discussion gives DISCUSSION. Locale.US
            // keeps the upper-casing locale-independent, and valueOf throws for an unknown name.
            conversationType = Conversation.ConversationType.valueOf(lastPathSegment.toUpperCase(Locale.US));

            Log.i("--param conversion", getIntent().getData().toString());

            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                // For an untitled private chat, UserInfoCallback sets the partner's nickname as
                // the title.
                if (title == null || "".equals(title)) {
                    String targetId = getIntent().getData().getQueryParameter("targetId");
                    ServiceLocator.getUserService().loadUserDetail(targetId, new UserInfoCallback(this));
                }
            } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {

            } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                 // Takes "targetId" and falls back to "targetIds"; if both are missing, no sync
                 // runs and the detail button only shows a failure toast.
                 targetId = getIntent().getData()
                        .getQueryParameter("targetId");
                if(targetId == null){
                     targetId = getIntent().getData()
                            .getQueryParameter("targetIds");
                }
                if(targetId != null){
                  syncDiscussion();
                }
                titleBar.setRightIcon(R.drawable.group_detail_btn, new GroupDetailClickListener(this));
            }else if(conversationType.equals(Conversation.ConversationType.SYSTEM)){

            }
        }


    }

    private void connectIm() {
        HeyUserInfo userInfo = ServiceLocator.getUserService().getUserInfo();
        if (userInfo != null && userInfo.getIm_token() != null) {
            final String token = userInfo.getIm_token();
            Log.i("--------D","connecting with im token");
            ServiceLocator.getAuthService().connect(token,new ConnectionListener(this));
        }
    }

    private void syncDiscussion(){
        RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new DiscussionCallback(this));
    }

    @Override
    public void onEvent(MessageEvent action) {
        // Posting through the handler builds the dialog on the main thread; super still receives
        // every event.
        if (action instanceof TipEvent) {
            handler.post(new KickedDialogRunnable(this));
        }
        super.onEvent(action);
    }

    /**
     * AlertDialog version of the kicked notice, opened by DiscussionCallback on a
     * not-in-discussion error.
     */
    void showKickedDialog() {

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您已经被群主踢出该群了!")
                .setPositiveButton("确定", new KickOkListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to each ConversationFragment and, recursively, to all of its child
        // fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment != null && fragment instanceof ConversationFragment){
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The mask keeps the low 16 bits and drops the fragment index the support library packs
        // above them, so 0x203EB becomes 0x3EB (1003). Children receive the unmasked code and mask
        // it again with the same result.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child != null) {
                    dispatchActivityResult(child, requestCode, resultCode, data);
                }
            }
        }
    }

}
