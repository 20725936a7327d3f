/*
 * Actions on a broadcast row. Each receives the row position captured when the row was last bound.
 */
package com.elreria.android.hey.ui.broadcast;

public interface OnBroadcastItemClickListener {
    void onMoreClick(int position);
    void onPraiseClick(int position);
    void onCommentClick(int position);
    void onShareClick(int position);
    void onContentClick(int position);
    void onLocationClick(int position);
}
