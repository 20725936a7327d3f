/*
 * Receives the parsed result of syncDefaultResources, or an error string.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.jsonresult.DefaultHeyResObj;

public interface HeycardDefaultCallback {
    public void onSuccess(DefaultHeyResObj response);
    public void onError(String error);
}
