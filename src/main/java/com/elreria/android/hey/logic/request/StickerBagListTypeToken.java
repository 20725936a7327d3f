/*
 * Supplies Gson with the generic type ArrayList<HeyStickerBag>, which a plain Class object cannot
 * express; parent holds the StickerBagListListener that created it.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeyStickerBag;

import java.util.ArrayList;

class StickerBagListTypeToken extends TypeToken<ArrayList<HeyStickerBag>> {

    final StickerBagListListener parent;

    StickerBagListTypeToken(StickerBagListListener parent) {
        this.parent = parent;
    }
}
