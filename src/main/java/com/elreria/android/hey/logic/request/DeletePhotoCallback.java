/*
 * Result of a photo delete: onComplete, or onError with a message.
 */
package com.elreria.android.hey.logic.request;

public interface DeletePhotoCallback {
    public void onComplete();
    public void onError(String message);
}
