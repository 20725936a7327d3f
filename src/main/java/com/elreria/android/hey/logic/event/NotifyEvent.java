/*
 * Message event that pairs a type string with a notify model.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;
import com.elreria.android.hey.modle.HeyNotify;

/**
 * NotifyEvent
 * @comment 通知事件
 */
public class NotifyEvent extends MessageEvent{
    /**
     * Kept exactly as passed in; the constructor does not reject null.
     */
    private HeyNotify notify;
    public NotifyEvent(String type,HeyNotify notify) {
        super(type);
        this.notify = notify;
    }
}
