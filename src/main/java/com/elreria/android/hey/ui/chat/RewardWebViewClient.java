/*
 * Keeps navigation of the reward page inside the WebView.
 */
package com.elreria.android.hey.ui.chat;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RewardWebViewClient extends WebViewClient {
    final RewardActivity activity;

    RewardWebViewClient(RewardActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets the WebView load the requested address itself rather than pass it to
     * another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 由WebView自行加载
        return false;
    }
}
