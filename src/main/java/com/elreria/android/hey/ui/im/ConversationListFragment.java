package com.elreria.android.hey.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.ui.base.TopBarFragment;
import com.elreria.android.hey.ui.chat.CreateGroupActivity;
import com.elreria.android.hey.ui.chat.PrivateChatActivity;
import com.elreria.android.hey.ui.dialog.ChatMenuDialog;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.BlurHelper;
import com.elreria.android.hey.view.BackClickFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ConversationListFragment extends TopBarFragment implements ChatMenuDialog.ChatMenuListener {

    ChatMenuDialog blurDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Uri uri = Uri.parse("rong://" + getActivity().getApplication().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .build();
        getActivity().getIntent().setData(uri);
        // Connects only when there is no RongIM instance or no client yet.
        if(RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            connectIm(ServiceLocator.getUserService().getUserInfo().getIm_token());
        }
        super.onCreate(savedInstanceState);
        // The dialog is created once per fragment instance and reused on every add-button click.
        blurDialog = new ChatMenuDialog(getActivity(),R.style.PickPhotoDialogStyle);
        blurDialog.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.beginPage("聊天列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("聊天列表");
    }

    /**
     * No callback is passed, so the connection outcome is not observed here.
     */
    public void connectIm(String token) {
        ServiceLocator.getAuthService().connect(token, (TokenCallback) null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public void initContent() {
        topBar.setTitleText(getString(R.string.str_menu_chat));
        topBar.setLeftIcon(R.drawable.ic_left_menu, BackClickFactory.createMenuListener(getActivity()));
        topBar.setRightIcon(R.drawable.add_btn,new BlurClickListener(this));
    }

    /**
     * Restores the add button, then starts group creation for a result that onActivityResult turns
     * into a discussion.
     */
    @Override
    public void onCreateGroup() {
        restoreRightButton();
        Intent intent = new Intent(getActivity(),CreateGroupActivity.class);
        startActivityForResult(intent,1003);
    }

    @Override
    public void onPrivateChat() {
        restoreRightButton();
        Intent intent = new Intent(getActivity(),PrivateChatActivity.class);
        startActivity(intent);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The "ids" list and the "group_name" extra become the
        // members and name of a new discussion, reported to DiscussionCreateCallback.
        if(resultCode == Activity.RESULT_OK){
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            String name = data.getStringExtra("group_name");
            RongIM.getInstance().getRongIMClient().createDiscussion(name, ids,new DiscussionCreateCallback(this,name));
        }
    }

    @Override
    public void onClose() {
        restoreRightButton();
    }

    /**
     * Shows the add button, drops any animation on it, and schedules the reverse rotation with a
     * linear interpolator and fill disabled, so the button ends untransformed. If the animation is
     * null, the button is shown without animation.
     */
    private void restoreRightButton(){
        topBar.getmRightButton().setVisibility(View.VISIBLE);
        topBar.getmRightButton().clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_reverse);
        if(animation != null) {
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillEnabled(false);
            animation.setFillAfter(false);
            topBar.getmRightButton().setAnimation(animation);
        }
    }

   /**
    * Shows the dialog before setting its background, which is a blur of the fragment view at the
    * content offset; the elapsed time is logged in ms.
    */
   void showBlurDialog(){
       long startTime = System.currentTimeMillis();
       blurDialog.show();
       blurDialog.setBackgroundImage(BlurHelper.blurView(getView(),getContentOffsetY()));
       Log.i("--blur 完成时间 ",(System.currentTimeMillis()-startTime)+"ms");
   }

    /**
     * rect.top is the top of the window's visible frame and contentTop is the top of the content
     * view, so the sum equals contentTop: with 48 and 144, 48 + (144 - 48) = 144.
     */
    private int getContentOffsetY(){
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int titleBarHeight = rect.top;
        int contentTop = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int stateBarHeight = contentTop - titleBarHeight;
        return titleBarHeight+stateBarHeight;
    }

}
