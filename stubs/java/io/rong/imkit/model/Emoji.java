// Stand-in for the IM SDK's io.rong.imkit.model.Emoji: one emoji, by its Unicode code point.
package io.rong.imkit.model;

public class Emoji {
    private final int code;

    public Emoji(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
