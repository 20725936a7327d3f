/*
 * Supplies Gson with the generic type ArrayList<HeyFilterBag>, which a plain Class object cannot
 * express; parent holds the creating listener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeyFilterBag;

import java.util.ArrayList;

class FilterBagTypeToken extends TypeToken<ArrayList<HeyFilterBag>> {

    final FilterBagListListener parent;

    FilterBagTypeToken(FilterBagListListener parent) {
        this.parent = parent;
    }
}
