/*
 * Gives Gson the HeyBroadcastInfo target type through TypeToken's captured type argument; parent
 * holds the listener that created it.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyBroadcastInfo;

class BroadcastTypeToken extends TypeToken<HeyBroadcastInfo> {

    final BroadcastListener parent;

    BroadcastTypeToken(BroadcastListener parent) {
        this.parent = parent;
    }
}
