package com.elreria.android.hey.modle;

import java.io.Serializable;
import java.util.List;

public class HeyCommonFriendInfo implements Serializable {
    private static final long serialVersionUID = 2190547264742455781L;
    private int count;
    private List<HeyUserInfo> friends;

    public int getCount() {
        return count;
    }

    public List<HeyUserInfo> getFriends() {
        return friends;
    }
}
