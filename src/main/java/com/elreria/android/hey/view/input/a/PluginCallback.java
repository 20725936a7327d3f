/*
 * Receives a plugin's outcome: a cancel, a picked value, or an error message.
 */
package com.elreria.android.hey.view.input.a;

public interface PluginCallback {

    void onCancel();

    void onImagePicked(String path);
    void onError(String err);
}
