/*
 * Pull-to-refresh handler for the comment screen. It resets the activity's page index to 1 before
 * reloading the first page of ten replies for the activity's cid, so later load-more requests
 * continue from page 1.
 */
package com.elreria.android.hey.ui.broadcast;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.c_2;
import com.elreria.android.hey.logic.ServiceLocator;

class CommentRefreshHandler extends c_2 {

    final BroadcastCommentActivity activity;


    CommentRefreshHandler(BroadcastCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        activity.pageIndex = 1;
        ServiceLocator.getUserInfoService().loadCommentReplies(activity.pageIndex, 10, activity.cid, activity);
    }
}
