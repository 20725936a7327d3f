/*
 * Reports a broadcast edit or delete: the resulting broadcast info, or an error message.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyBroadcastInfo;

public interface DeleteCallback {
    public void onSuccess(HeyBroadcastInfo broadcastInfo);
    public void onError(String message);
}
