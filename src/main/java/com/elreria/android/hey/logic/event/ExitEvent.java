/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * ExitEvent
 * @comment 退出事件
 */
public class ExitEvent extends MessageEvent{
    public ExitEvent(String type) {
        super(type);
    }
}
