/*
 * Event that adds nothing to the base event beyond the type string.
 */
package com.elreria.android.hey.logic.event;

/**
 * HeyMessageEvent
 * @comment 消息事件
 */
public class HeyMessageEvent extends com.android.dennis.logic.MessageEvent {
    public HeyMessageEvent(String type) {
        super(type);
    }
}
