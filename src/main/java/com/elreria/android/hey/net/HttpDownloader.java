package com.elreria.android.hey.net;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picasso's downloads of pictures over HttpURLConnection, with the connection's cache as the
 * network policy of each request allows.
 */
public class HttpDownloader implements Downloader {
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    public HttpDownloader(Context context) {
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setUseCaches(NetworkPolicy.shouldReadFromDiskCache(networkPolicy));
        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
            connection.setRequestProperty("Cache-Control", "only-if-cached,max-stale=" + Integer.MAX_VALUE);
        } else if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
            connection.setRequestProperty("Cache-Control", "no-cache");
        }
        int code = connection.getResponseCode();
        if (code >= 300) {
            connection.disconnect();
            throw new ResponseException(code + " " + connection.getResponseMessage(), networkPolicy, code);
        }
        return new Response(connection.getInputStream(), false, connection.getHeaderFieldInt("Content-Length", -1));
    }

    @Override
    public void shutdown() {
    }
}
