/*
 * Row actions that search and contact lists report by row position.
 */
package com.elreria.android.hey.ui.friend;

public interface FriendItemListener {
  void onShare(int position);
  void onAdd(int position);
  void onChat(int position);
}
