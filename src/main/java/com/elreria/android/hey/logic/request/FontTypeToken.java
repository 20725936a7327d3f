/*
 * Supplies Gson with the generic type ArrayList<HeyFont>, which a plain Class object cannot
 * express; parent holds the creating listener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeyFont;

import java.util.ArrayList;

class FontTypeToken extends TypeToken<ArrayList<HeyFont>> {

    final FontListListener parent;

    FontTypeToken(FontListListener parent) {
        this.parent = parent;
    }
}
