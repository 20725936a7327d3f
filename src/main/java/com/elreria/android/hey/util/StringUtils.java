/*
 * String helpers that split text into a list, join a list with a separator, and take the last path
 * segment of a URL.
 */
package com.elreria.android.hey.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static List<String> splitToList(String str, String spliter) {
        // split treats the separator as a regex, so "." or "|" need escaping; trailing empty
        // pieces are dropped.
        String[] arrayString = str.split(spliter);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < arrayString.length; i++) {
            list.add(arrayString[i]);
        }
        return list;
    }

    public static String joinWithSeparator(List<String> strings, String spliter) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : strings) {
            stringBuilder.append(str + spliter);
        }
        String temp = stringBuilder.toString();
        // Strips the one trailing separator; ["a","b"] joined with "," gives "a,b", and an empty
        // list gives an empty string.
        if (temp.endsWith(spliter)) {
            temp = temp.substring(0, temp.length() - spliter.length());
        }
        Log.i("-- temp", temp);
        return temp;

    }


    public static String getFileName(String videoUrl) {
        // With no "/" present, lastIndexOf returns -1, so the whole string is returned.
        return videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
    }

}
