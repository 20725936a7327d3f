package com.elreria.android.hey.net;

import android.content.Context;

import com.squareup.picasso.UrlConnectionDownloader;

/**
 * Picasso's downloads of pictures over HttpURLConnection, with the connection's cache as the
 * network policy of each request allows.
 */
public class HttpDownloader extends UrlConnectionDownloader {

    public HttpDownloader(Context context) {
        super(context);
    }
}
