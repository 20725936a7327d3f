/*
 * Supplies Gson with the generic type ArrayList<HeyUserInfo>, which a plain Class object cannot
 * express; parent holds the creating SearchUserListener.
 */
package com.elreria.android.hey.logic.request;

import com.google.gson.reflect.TypeToken;
import com.elreria.android.hey.modle.HeyUserInfo;

import java.util.ArrayList;

class SearchUserListTypeToken extends TypeToken<ArrayList<HeyUserInfo>> {

    final SearchUserListener parent;

    SearchUserListTypeToken(SearchUserListener parent) {
        this.parent = parent;
    }

}
