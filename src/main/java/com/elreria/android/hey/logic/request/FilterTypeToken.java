/*
 * Supplies Gson with the generic type ArrayList<HeyFilter>, which a plain Class object cannot
 * express; parent holds the creating listener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.heycard.HeyFilter;

import java.util.ArrayList;

class FilterTypeToken extends TypeToken<ArrayList<HeyFilter>> {

    final FilterListListener parent;

    FilterTypeToken(FilterListListener parent) {
        this.parent = parent;
    }
}
