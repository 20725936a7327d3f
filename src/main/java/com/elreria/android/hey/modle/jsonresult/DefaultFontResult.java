/*
 * Carries a list of HeyFont entries plus a latest value kept as a String; the setters store the
 * given references as they are, with no checks.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.elreria.android.hey.modle.heycard.HeyFont;

import java.util.List;

public class DefaultFontResult {
    private String latest;

    private List<HeyFont> fonts;

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public List<HeyFont> getFonts() {
        return fonts;
    }

    public void setFonts(List<HeyFont> fonts) {
        this.fonts = fonts;
    }
}
