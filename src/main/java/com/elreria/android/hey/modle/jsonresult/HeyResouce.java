/*
 * Groups three resource lists, for stickers, fonts and filters, under one object, and
 * DefaultHeyResObj holds two of these: one for added entries and one for modified ones. Each field
 * has a singular name but holds a list, and it stays null until its setter is called.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.heycard.HeyFilter;
import com.elreria.android.hey.modle.heycard.HeyFont;
import com.elreria.android.hey.modle.heycard.HeySticker;

import java.util.List;

public class HeyResouce {
    private List<HeySticker> sticker;
    private List<HeyFont> font;
    private List<HeyFilter> filter;

    public List<HeySticker> getSticker() {
        return sticker;
    }

    public void setSticker(List<HeySticker> sticker) {
        this.sticker = sticker;
    }

    public List<HeyFont> getFont() {
        return font;
    }

    public void setFont(List<HeyFont> font) {
        this.font = font;
    }

    public List<HeyFilter> getFilter() {
        return filter;
    }

    public void setFilter(List<HeyFilter> filter) {
        this.filter = filter;
    }
}
