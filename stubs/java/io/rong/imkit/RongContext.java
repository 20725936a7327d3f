// Stand-in for the IM SDK's io.rong.imkit.RongContext: the kit's application context. It knows the
// conversation on screen (its incoming messages are not counted as unread) and runs background
// work on one thread.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.RongIMClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final ExecutorService background = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-background");
        thread.setDaemon(true);
        return thread;
    });
    private final EventBus eventBus = new EventBus();
    private ConversationInfo current;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    public void registerConversationInfo(ConversationInfo info) {
        current = info;
        RongIMClient.getInstance().setOpenConversation(info.getConversationType(), info.getTargetId());
    }

    public void unregisterConversationInfo(ConversationInfo info) {
        if (current == info) {
            current = null;
            RongIMClient.getInstance().setOpenConversation(null, null);
        }
    }

    /** The conversation on screen, or null. */
    public ConversationInfo getCurrentConversationInfo() {
        return current;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void executorBackground(Runnable runnable) {
        background.execute(runnable);
    }

    /** The kit's event bus. The stand-in's kit posts no events, so no subscriber is ever kept. */
    public static final class EventBus {
        /** Unregisters a subscriber. */
        public void c(Object subscriber) {
        }
    }
}
