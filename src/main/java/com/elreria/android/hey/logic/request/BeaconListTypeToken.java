package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyMiniBeacon;

import java.util.List;

// Captures the generic list type used by Gson to parse the beacon list
class BeaconListTypeToken extends TypeToken<List<HeyMiniBeacon>>
{
    final BeaconsListener outer;

    /**
     * Gson needs this subclass to keep List<HeyMiniBeacon>, because a plain List.class loses the
     * element type.
     */
    BeaconListTypeToken(BeaconsListener listener)
    {
        super();
        outer = listener;
    }
}
