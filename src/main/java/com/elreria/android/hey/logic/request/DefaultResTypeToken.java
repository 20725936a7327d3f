/*
 * Supplies Gson with DefaultHeyResObj as the target type via TypeToken's type argument; parent
 * holds the HeycardDefaultListener that created it.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.jsonresult.DefaultHeyResObj;

class DefaultResTypeToken extends TypeToken<DefaultHeyResObj> {

    final HeycardDefaultListener parent;

    DefaultResTypeToken(HeycardDefaultListener parent) {
        this.parent = parent;
    }
}
