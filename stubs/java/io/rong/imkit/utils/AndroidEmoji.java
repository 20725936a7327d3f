// Stand-in for the IM SDK's io.rong.imkit.utils.AndroidEmoji: the emoji the input panel offers
// (the 80 faces U+1F600 to U+1F64F). The platform font draws them, so ensure() keeps the text as it is.
package io.rong.imkit.utils;

import io.rong.imkit.model.Emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AndroidEmoji {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;
    private static final List<Emoji> EMOJI;

    static {
        List<Emoji> list = new ArrayList<>();
        for (int code = FIRST; code <= LAST; code++) {
            list.add(new Emoji(code));
        }
        EMOJI = Collections.unmodifiableList(list);
    }

    private AndroidEmoji() {
    }

    public static List<Emoji> getEmojiList() {
        return EMOJI;
    }

    /** Whether the text holds one of the offered emoji. */
    public static boolean isEmoji(String text) {
        return text != null && text.codePoints().anyMatch(code -> code >= FIRST && code <= LAST);
    }

    public static CharSequence ensure(String text) {
        return text;
    }
}
