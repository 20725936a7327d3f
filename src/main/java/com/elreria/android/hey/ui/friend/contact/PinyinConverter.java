/*
 * Flattens a string to lower-case pinyin. It tokenizes the input with PinyinHelper, appends the
 * pinyin of each type-2 token and the raw text of every other token, and gives an empty string for
 * a null or empty token list.
 */
package com.elreria.android.hey.ui.friend.contact;

import java.util.ArrayList;

public class PinyinConverter {
    public static String toPinyin(String input) {
        ArrayList<PinyinHelper.Token> tokens = PinyinHelper.getInstance().toTokens(input);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinHelper.Token token : tokens) {
                if (2 == token.type)
                    sb.append(token.pinyin);
                else
                    sb.append(token.text);
            }
        }

        return sb.toString().toLowerCase();
    }
}
