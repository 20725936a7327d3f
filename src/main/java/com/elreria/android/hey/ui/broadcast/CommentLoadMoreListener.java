/*
 * a() advances the activity's page index and requests 10 comment replies for the activity's cid,
 * with the activity as the callback.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.ServiceLocator;

class CommentLoadMoreListener implements com.chanven.lib.cptr.b.j {

    final BroadcastCommentActivity owner;

    CommentLoadMoreListener(BroadcastCommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // The index is incremented before the request, so each call asks for the page after the
        // current one.
        owner.pageIndex ++;
        ServiceLocator.getUserInfoService().loadCommentReplies(owner.pageIndex, 10, owner.cid, owner);
    }
}
