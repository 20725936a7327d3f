/*
 * Result callback for joining a discussion: it logs the Boolean outcome and, when the result is
 * true, posts a TipEvent carrying the stored discussion id on the default EventBus.
 */
package com.elreria.android.hey;

import de.greenrobot.event.EventBus;

import android.util.Log;

import com.elreria.android.hey.logic.event.TipEvent;

import io.rong.imlib.RongIMClient;

class DiscussionJoinCallback extends RongIMClient.ResultCallback<Boolean> {
    final RongImManager owner;
    /**
     * This id becomes the payload of the posted TipEvent.
     */
    final String discussionId;

    DiscussionJoinCallback(RongImManager manager, String str) {
        this.owner = manager;
        this.discussionId = str;
    }

    @Override
    public void onSuccess(Boolean disscussionRet) {
        Log.i("--- discussion", "onSuccess " + disscussionRet);
        if(disscussionRet) {
            EventBus.getDefault().post(new TipEvent(this.discussionId));
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Errors are only logged, so no event is posted on failure.
        Log.i("--- discussion", "onError " + errorCode);
    }

}
