/*
 * Carries a list of HeySticker entries plus a latest value kept as a String; the setters store the
 * given references as they are, with no checks.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.heycard.HeySticker;

import java.util.List;

public class DefaultStickerResult {

    private String latest;
    private List<HeySticker> stickers;

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public List<HeySticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<HeySticker> stickers) {
        this.stickers = stickers;
    }
}
