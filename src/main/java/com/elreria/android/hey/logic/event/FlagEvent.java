/*
 * Message event that carries a boolean flag alongside its type string.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;

/**
 * FlagEvent
 * @comment 带有标志位的消息事件
 */
public class FlagEvent extends MessageEvent{
    /**
     * Defaults to false, but the only constructor always overwrites it, so the default never
     * shows.
     */
    boolean flag = false;

    public FlagEvent(String type,boolean flag){
        super(type);
        this.flag = flag;
    }

    public boolean getFlag(){
        return flag;
    }
}
