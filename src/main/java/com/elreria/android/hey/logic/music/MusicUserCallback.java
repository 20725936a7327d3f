/*
 * Upload callback: onSuccess carries no data, and onError carries a message.
 */
package com.elreria.android.hey.logic.music;

public interface MusicUserCallback {
    public void onSuccess();
    public void onError(String error);
}
