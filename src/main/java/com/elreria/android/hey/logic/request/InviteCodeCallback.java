/*
 * Delivers the code string from loadPromotionCode, or an error message.
 */
package com.elreria.android.hey.logic.request;

public interface InviteCodeCallback {
    public void onSuccess(String code);
    public void onError(String error);
}
