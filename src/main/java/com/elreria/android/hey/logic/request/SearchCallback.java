/*
 * Receives the users matched by searchUser, or an error message.
 */
package com.elreria.android.hey.logic.request;

import java.util.List;

public interface SearchCallback {
    public void onSuccess(List<com.elreria.android.hey.modle.HeyUserInfo> userInfos);
    public void onError(String error);
}
