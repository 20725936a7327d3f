/*
 * Receives one user's details, as from loadUserDetail or loadUserByOpenId, or an error.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyUserInfo;

public interface UserInfoListener {
    public void onSuccess(HeyUserInfo userInfo);
    public void onError(String error);
}
