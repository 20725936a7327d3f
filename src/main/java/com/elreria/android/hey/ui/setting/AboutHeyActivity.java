/*
 * Screen that shows a web page whose address is the hey_url string resource, with JavaScript and
 * DOM storage enabled and a cache-first loading policy. Analytics start in onResume and end in
 * onPause under the same page name, so each visible period is recorded once.
 */
package com.elreria.android.hey.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.util.AnalyticsUtils;

/**
 * 关于hey界面
 */
public class AboutHeyActivity extends BaseAppActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hey);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent("关于hey界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.endPage("关于hey界面");
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        // 是否支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 优先使用缓存，没有缓存时从网络获取
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getString(R.string.hey_url));
    }

    /**
     * Goes through onBackPressed rather than finish, so any back handling in the base activity
     * also applies.
     */
    public void settingCancel(View view) {
        this.onBackPressed();
    }

}
