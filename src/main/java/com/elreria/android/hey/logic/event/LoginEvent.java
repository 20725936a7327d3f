/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * LoginEvent
 * @comment 登录事件
 */
public class LoginEvent extends MessageEvent{
    public LoginEvent(String type) {
        super(type);
    }
}
