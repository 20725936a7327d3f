/*
 * Signals that a photo upload has ended, or reports its failure with a message.
 */
package com.elreria.android.hey.logic.request;

public interface ImageUploadCallback {
    public void onUploadFinished();
    public void onUploadFailed(String error);
}
