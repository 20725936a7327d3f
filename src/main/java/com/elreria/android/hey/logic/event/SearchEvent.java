/*
 * Event with only a type string, passed straight to the base message event.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * SearchEvent
 * @comment 搜索事件
 */
public class SearchEvent extends MessageEvent{
    public SearchEvent(String type) {
        super(type);
    }
}
