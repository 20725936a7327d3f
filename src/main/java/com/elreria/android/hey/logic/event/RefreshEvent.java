/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * RefreshEvent
 * @comment 刷新事件
 */
public class RefreshEvent extends MessageEvent{
    public RefreshEvent(String type) {
        super(type);
    }
}
