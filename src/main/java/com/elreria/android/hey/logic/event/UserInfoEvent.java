/*
 * Message event that carries a user-info model, read back through getUserInfo.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.modle.HeyUserInfo;

/**
 * UserInfoEvent
 * @comment 用户基本信息事件
 */
public class UserInfoEvent extends MessageEvent{
    /**
     * The field is package-visible, so code in the same package can replace it after construction.
     */
    HeyUserInfo userInfo;
    public UserInfoEvent(String type,HeyUserInfo userInfo) {
        super(type);
        this.userInfo = userInfo;
    }

    public HeyUserInfo getUserInfo(){
        return userInfo;
    }
}
