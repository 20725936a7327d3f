/*
 * Shows a reward page in a WebView with JavaScript enabled and links handled inside the view. The
 * page address is either a default built from the current user's open id or the EXTRA_DATA_URL
 * string extra.
 */
package com.elreria.android.hey.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.view.NavigateBar;

public class RewardActivity extends BaseActivity {

	private WebView webView;
	private NavigateBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);

		initViews();
    }

	private void initViews() {
		topBar = (NavigateBar) findViewById(R.id.topbar_layout);
		topBar.setLeftIcon(R.drawable.ic_back, new RewardBackListener(this));
		topBar.setTitleText("奖品详情");

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached content is used when present, even if stale, and the network is used only
		// otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// With this client, links the page follows load inside this WebView.
		webView.setWebViewClient(new RewardWebViewClient(this));

		// The default address ends with the current user's open id.
		String url = "http://m.rewards.example/activityUpdate/exchangeEntrance/cpid/100/acid/20/aids/116/view/L2FjdGl2aXR5L2hleWxpcXVhbi9pbmRleA==/openid/" + ServiceLocator.getUserInfoService().getUserInfo().getOpen_id();
		// An address passed by the caller replaces the default address.
		if (getIntent() != null && getIntent().hasExtra("EXTRA_DATA_URL")) {
			url = getIntent().getStringExtra("EXTRA_DATA_URL");
		}
		webView.loadUrl(url);
	}

	/** 关闭设置 */
	public void settingCancel(View v) {
		onBackPressed();
	}

}
