/*
 * Receives the HeyPhotoResult that loadAlbum produces, or an error string.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.HeyPhotoResult;

public interface MessageCallback{
    public void onSuccess(HeyPhotoResult response);
    public void onError(String error);
}
