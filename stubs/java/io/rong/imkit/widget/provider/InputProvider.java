// Stand-in for the IM SDK's io.rong.imkit.widget.provider.InputProvider: an entry of a chat input
// bar. ExtendProvider is a plugin of the bar's "more" panel. The stand-in has no input bar of its
// own (the app draws its own), so nothing hosts a provider: an activity a provider starts is
// started from the kit's context as a new task, and its result does not come back.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    private final RongContext context;

    InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** The conversation on screen, or null. */
    public Conversation getCurrentConversation() {
        ConversationInfo info = context.getCurrentConversationInfo();
        return info == null ? null : new Conversation(info.getConversationType(), info.getTargetId(), 0, null);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
