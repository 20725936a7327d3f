package com.elreria.android.hey.ui.friend;

/**
 * One entry of the add-friend menu: a title, a line of description and an icon.
 */
class AddFriendItem {
    String title;
    String description;
    int iconRes;

    AddFriendItem(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }
}
