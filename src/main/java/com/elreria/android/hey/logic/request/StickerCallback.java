/*
 * Receives one category's stickers from loadStickersByCategory, or an error string.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeySticker;

import java.util.List;

public interface StickerCallback {
    void onSuccess(List<HeySticker> response);
    void onError(String error);
}
