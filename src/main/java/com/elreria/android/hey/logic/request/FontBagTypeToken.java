/*
 * Supplies Gson with the generic type ArrayList<HeyFontBag>, which a plain Class object cannot
 * express; parent holds the creating listener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeyFontBag;

import java.util.ArrayList;

class FontBagTypeToken extends TypeToken<ArrayList<HeyFontBag>> {

    final FontBagListListener parent;

    FontBagTypeToken(FontBagListListener parent) {
        this.parent = parent;
    }
}
