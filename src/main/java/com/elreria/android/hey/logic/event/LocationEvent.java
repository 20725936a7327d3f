/*
 * Message event that pairs a type string with a Baidu location result.
 */
package com.elreria.android.hey.logic.event;

import com.android.dennis.logic.MessageEvent;
import com.baidu.location.BDLocation;

/**
 * LocationEvent
 * @comment 地理位置事件
 */
public class LocationEvent extends MessageEvent{
    /**
     * Kept exactly as passed in; the constructor does not reject null.
     */
    private BDLocation location;
    public LocationEvent(String type,BDLocation location) {
        super(type);
        this.location = location;
    }
}
