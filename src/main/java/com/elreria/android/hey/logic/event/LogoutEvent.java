/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * LogoutEvent
 * @comment 登出事件
 */
public class LogoutEvent extends MessageEvent{
    public LogoutEvent(String type) {
        super(type);
    }
}
