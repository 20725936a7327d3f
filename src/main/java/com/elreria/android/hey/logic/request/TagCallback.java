/*
 * Shared by updateTags and loadUserTags. Besides success and error, it has a separate load-error
 * signal and a completion signal.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyTagInfo;

import java.util.List;

public interface TagCallback {
    public void onSuccess(List<HeyTagInfo> heyTagInfoList);
    public void onError(String error);
    public void onLoadError(String error);
    public void onComplete();
}
