/*
 * Leaves the conversation's chat room when run, handing a SilentOperationCallback built with this
 * runnable as the result handler.
 */
package com.elreria.android.hey.ui.im;

import io.rong.imkit.RongIM;

class QuitChatRoomRunnable implements Runnable {

    final ConversationFragment fragment;

    QuitChatRoomRunnable(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RongIM.getInstance().quitChatRoom(fragment.targetId, new SilentOperationCallback(this));
    }
}
