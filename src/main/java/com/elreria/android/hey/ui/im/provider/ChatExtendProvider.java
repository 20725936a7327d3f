package com.elreria.android.hey.ui.im.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * 嘿卡: the input-bar entry that makes a hey card for the conversation on screen, as HeyCardPlugin
 * does for the app's own input bar.
 */
public class ChatExtendProvider extends InputProvider.ExtendProvider {

    public ChatExtendProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "嘿卡";
    }

    @Override
    public void onPluginClick(View view) {
        Conversation conversation = getCurrentConversation();
        if (conversation != null) {
            ServiceLocator.getCardManager().joinConversation(conversation.getConversationType().getName(), getContext(),
                    conversation.getTargetId());
        }
    }
}
