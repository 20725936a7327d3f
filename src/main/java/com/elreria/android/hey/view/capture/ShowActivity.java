/*
 * Shows what a scanned code contains, choosing a view by the text's prefix: a user card for "Hey:"
 * codes, a web page for service links and plain web URLs, a discussion join for group codes, or
 * the raw text. Web pages get a share popup whose listeners read webView, and a long press on an
 * image opens a save sheet that reads hitTestUrl. These fields are package-private so that those
 * helper classes can reach them. Back navigation walks through web history first, and a friend
 * picked from the popup receives the current URL as a private message.
 */
package com.elreria.android.hey.view.capture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dennis.logic.AppActivityStack;
import com.android.dennis.util.PrefsStore;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.CommonUtils;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.ActionSheet;
import com.elreria.android.hey.view.NavigateBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class ShowActivity extends BaseAppActivity {

    /**
     * Stays null until loadWebUrl runs, which happens only in the web-page branches; onBackPressed
     * checks for null.
     */
    WebView webView;
    NavigateBar navigateBar;
    ProgressBar progressBar;
    public RelativeLayout rootLayout;
    String hitTestUrl;//webview长按时的地址
    String url;
    private TextView titleTextView;//显示用户扫到的字符文本信息

    String message;//扫描获得的二维码包含的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);

        initViews();
        // Must run after initViews, because handleContent sets the navigation bar title.
        loadIntentData();
    }

    private void initViews() {
        titleTextView = (TextView) findViewById(R.id.txt1);
        navigateBar = (NavigateBar) findViewById(R.id.navigate);
        navigateBar.setLeftIcon(R.drawable.ic_back, new ShowBackListener(this));
        navigateBar.setBackgroundColor(getResources().getColor(R.color.app_light_color));
        navigateBar.bringToFront();
    }

    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        // Without extras or a "msg" string, the screen shows only its base layout.
        if (extras != null) {
            message = extras.getString("msg");
            if (message != null) {
                handleContent(message);
            }
        }
    }

    /*
    * 根据扫描二维码所得数据前缀来判断显示何种内容界面
    * */
    private void handleContent(String message) {
        // Both content layouts are hidden first, so only the branch taken makes one of them
        // visible.
        hideContentViews();

        if (message.startsWith("Hey:")) {//显示用户信息
            findViewById(R.id.userInfoLayout).setVisibility(View.VISIBLE);
            // Everything after the 4-character prefix is kept, e.g. "Hey:abc" gives "abc".
            url = message.substring(4);//获得用户的唯一id

            navigateBar.setTitleText("新增好友");

            if (!CommonUtils.isNetworkConnected(ShowActivity.this)) {
                ToastUtil.showToast("您的网络未连接，请先检查网络!");
                // With no network the screen is left at once through onBackPressed, which here has
                // no web view to step back in.
                this.onBackPressed();
            } else {
                showProgressDialog("正在加载对方的信息..");
                // UserInfoLoadCallback dismisses this dialog when it handles the loaded info or
                // the error.
                ServiceLocator.getUserInfoService().loadUserDetail(url, new UserInfoLoadCallback(this));
            }

        } else if (message.startsWith("HeyServices")) {
            String userId = ServiceLocator.getAuthService().getOpenId();
            String token = PrefsStore.getUserString(AppContext.getApplication(), "KEY_LOGIN_TOKEN", "");
            // substring(12) skips the 11-character prefix plus one separator character, e.g.
            // "HeyServices:x" gives "x".
            String url = message.substring(12);
            // The open id and login token go only to the service's own hosts.
            String host = Uri.parse(url).getHost();
            // Matches the exact host or any subdomain of it, so a host that only contains the name
            // somewhere else does not match. A string without a scheme parses to a null host, and
            // the parameters are then left off.
            if (host != null && (host.equals("service.example") || host.endsWith(".service.example"))) {
                url += "?open_id=" + userId + "&token=" + token;
            }

            navigateBar.setTitleText("网页");
            findViewById(R.id.webviewLayout).setVisibility(View.VISIBLE);
            loadWebUrl(url);
        } else if (message.startsWith("HeyGroup")) {
            // substring(9) skips the 8-character prefix and one separator character, e.g.
            // "HeyGroup:g1" gives "g1".
            String groupId = message.substring(9);
            String userId = ServiceLocator.getAuthService().getOpenId();
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            if (list != null) {
                // Adds only the current user to the discussion. AddToGroupCallback toasts the
                // result and closes this screen on success.
                RongIM.getInstance().getRongIMClient().addMemberToDiscussion(groupId, list, new AddToGroupCallback(this));
            }

        } else if (message.startsWith("http://") || message.startsWith("https://")) {
            navigateBar.setTitleText("网页");

            String url = "http://api.sandbox.service.example/web/redirect?openid="
                    + ServiceLocator.getUserInfoService().getUserInfo().getOpen_id()
                    + "&url="
                    + Uri.encode(message, ":/");
            Log.i("-- url--", url);
            findViewById(R.id.webviewLayout).setVisibility(View.VISIBLE);
            loadWebUrl(url);
        } else {
            // Any other text is shown unchanged in the text view.
            navigateBar.setTitleText("字符串");
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(message);
        }
    }

    final void showSharePopup() {
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        int paddingRight = DensityUtil.dpToPx(ShowActivity.this, 10.0F);
        int statusbarHeight = DensityUtil.dpToPx(ShowActivity.this, getResources().getDimension(R.dimen.height_top_bar));
        int x = visibleFrame.top + statusbarHeight;
        // The popup is placed one pixel below the navigation bar, measured from the top of the
        // visible frame, and 10 dp in from the right edge.
        int y = visibleFrame.top + navigateBar.getHeight() + 1;

        View view = getLayoutInflater().inflate(R.layout.popup_chat, null);
        // Passing true for focusable, together with outside touchability and a background
        // drawable, lets a tap outside the popup dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // Each menu listener receives the popup so it can dismiss it before acting.
        view.findViewById(R.id.menu_browser).setOnClickListener(new OpenBrowserListener(this, popupWindow));
        view.findViewById(R.id.menu_hey_friend).setOnClickListener(new ChatPickListener(this, popupWindow));

        view.findViewById(R.id.menu_copy).setOnClickListener(new CopyLinkListener(this, popupWindow));

        view.findViewById(R.id.menu_share_wx).setOnClickListener(new WechatShareListener(this, popupWindow));
        view.findViewById(R.id.menu_wx_friend).setOnClickListener(new MomentsShareListener(this, popupWindow));

        popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, paddingRight, y);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebUrl(String url) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The more button is set only here, so the share popup and its listeners are reachable
        // only once webView has been assigned.
        navigateBar.setRightIcon(R.drawable.more_btn, new MoreMenuListener(this));

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new ImageLongClickListener(this));
        webView.setWebChromeClient(new ShowChromeClient(this));
        webView.getSettings().setDomStorageEnabled(true);//开启dom storage api功能

        if (!url.endsWith(".apk")) {//.apk链接不设置自定义WebViewClient
            webView.setWebViewClient(new ShowWebViewClient(this));
        }
        webView.loadUrl(url);
    }

    private void hideContentViews() {
        findViewById(R.id.webviewLayout).setVisibility(View.GONE);
        findViewById(R.id.userInfoLayout).setVisibility(View.GONE);
    }

    final void showImageActionDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setTitle("图片操作")
                .setCancelButtonTitle("取消")
                .addSheetItems(new String[]{
                        "储存图片"
                })
                .setCancelableOnTouchOutside(true)
                .setListener(new ImageSaveActionListener(this)).show();
    }

    @Override
    public void onBackPressed() {
        // Web history is stepped back first. When the activity stack reports at most one entry,
        // HomeActivity is opened before finishing so that the app still has a screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (AppActivityStack.getInstance().size() <= 1) {
            openActivity(HomeActivity.class);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code ChatPickListener uses. The picked HeyUserInfo arrives as the
            // "user" extra, and the current page URL is sent to its open id as a private text
            // message.
            case 100: {
                if (resultCode == RESULT_OK && data != null) {
                    HeyUserInfo myEntity = (HeyUserInfo) data.getSerializableExtra("user");
                    RongIM.getInstance().getRongIMClient().sendMessage(
                            Conversation.ConversationType.PRIVATE,
                            myEntity.getOpen_id(),
                            TextMessage.obtain(webView.getUrl()),
                            null,
                            null,
                            null,
                            new SendMessageCallback(this));
                }
                break;
            }
        }
    }
}
