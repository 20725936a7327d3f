/*
 * Receives the sticker bags from loadStickers, or an error string.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.heycard.HeyStickerBag;

import java.util.List;

public interface StickerBagCallback {
    void onSuccess(List<HeyStickerBag> response);
    void onError(String error);
}
