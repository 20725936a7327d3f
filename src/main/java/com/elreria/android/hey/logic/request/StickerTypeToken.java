/*
 * Supplies Gson with the generic type ArrayList<HeySticker>, which a plain Class object cannot
 * express; parent holds the creating listener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeySticker;

import java.util.ArrayList;

class StickerTypeToken extends TypeToken<ArrayList<HeySticker>> {

    final StickerListListener parent;

    StickerTypeToken(StickerListListener parent) {
        this.parent = parent;
    }
}
