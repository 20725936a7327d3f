/*
 * Add callback: onSuccess carries no data, and onError carries a message.
 */
package com.elreria.android.hey.logic.music;

/**
 * MusicAddCallback
 * 添加音乐的回调函数
 */
public interface MusicAddCallback {
    public void onSuccess();
    public void onError(String error);
}
