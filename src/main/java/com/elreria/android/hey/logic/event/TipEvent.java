/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * TipEvent
 * @comment 提示信息事件
 */
public class TipEvent extends MessageEvent{
    public TipEvent(String type) {
        super(type);
    }
}
