/*
 * Inserts no slash, so "/a.jpg" becomes the host followed directly by "/a.jpg".
 */
package com.elreria.android.hey.logic.error;

public class ImageUrlBuilder {
    public static String buildUrl(String url) {
        String host = "http://oss.sample-app.example";
        return host + url;
    }
}
