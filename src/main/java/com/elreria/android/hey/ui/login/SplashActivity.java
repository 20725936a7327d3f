/*
 * Launch screen that either routes a VIEW-intent deep link or, after a one-second delay, restores
 * the saved session. Deep links go through handleDeepLink, which sends logged-out users to login
 * and otherwise maps the URI path to a screen. The delayed SplashStartTask chooses between three
 * outcomes: opening login, loading the user detail (answered through onSuccess and onError here),
 * or connecting IM with a cached token. Connection results are reported to connectCallback, which
 * opens home or calls openLogin. The TokenCallback methods of this class lead to the same two
 * outcomes.
 */
package com.elreria.android.hey.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elreria.android.hey.R;
import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.TokenCallback;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.broadcast.BroadcastCommentActivity;
import com.elreria.android.hey.ui.broadcast.BroadcastDetailActivity;
import com.elreria.android.hey.ui.broadcast.BroadcastLocationActivity;
import com.elreria.android.hey.ui.broadcast.SelfBroadcastActivity;
import com.elreria.android.hey.ui.home.HomeActivity;
import com.elreria.android.hey.ui.profile.UserProfileActivity;
import com.elreria.android.hey.ui.qrcode.SelfQrCodeActivity;
import com.elreria.android.hey.view.capture.ShowActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SplashActivity extends BaseAppActivity implements TokenCallback, UserInfoListener {

	/**
	 * Created in onCreate before any path can reach connectIm, which passes it to the auth
	 * service.
	 */
	ConnectCallbackAdapter connectCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh);
		connectCallback = new SplashConnectCallback(this);
		// Only a VIEW intent that carries data counts as a deep link. Anything else falls through
		// to the normal delayed start.
		if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				Log.e("SplashActivity", uri.toString());
				// The URI path with every slash removed is the command code, for example a path of
				// /10502 gives the command 10502.
				String host = uri.getPath();
				host = host.replace("/", "");
				handleDeepLink(host, uri);
				// Finishing and returning here means the delayed session start never runs for a
				// deep link.
				finish();
				return;
			}
		}
		// After 1000 ms SplashStartTask decides between login, loading the user detail and
		// connecting IM.
		new Handler().postDelayed(new SplashStartTask(this), 1000L);
	}

	/**
	 * Maps a command code to a screen. An unknown code opens nothing, and onCreate still finishes
	 * the splash afterwards.
	 */
	private void handleDeepLink(String command, Uri uri) {
		// The login check comes first, so a logged-out user always lands on login whatever the
		// code.
		if (!ServiceLocator.getAuthService().isLoggedIn()) {
			openActivity(LoginActivity.class);
		} else {
			switch (command) {
				case "10201":
					openHome();
					break;
				case "10202":
					openRadar();
					break;
				case "10101": {
					String openid = uri.getQueryParameter("openid");
					openUserProfile(openid);
					break;
				}
				case "10301":
					openChat();
					break;
				// Starts a private chat with the openid query parameter as target and an empty
				// user name.
				case "10302": {
					String openid = uri.getQueryParameter("openid");
					openPrivateChat(openid, "");
					break;
				}
				case "10303": {
					String group_id = uri.getQueryParameter("chat");
					String group_name = uri.getQueryParameter("name");
					openDiscussion(group_id, group_name);
					break;
				}
				case "10501":
					openBroadcast();
					break;
				// The show-keyboard parameter defaults to false when absent and is forwarded as
				// the isForComment flag.
				case "10502": {
					String mid = uri.getQueryParameter("broadcast");
					boolean showKeyboard = uri.getBooleanQueryParameter("show-keyboard", false);
					openBroadcastDetail(mid, showKeyboard);
					break;
				}
				case "10503": {
					String cid = uri.getQueryParameter("comment");
					boolean showKeyboard = uri.getBooleanQueryParameter("show-keyboard", false);
					openBroadcastComment(cid, showKeyboard);
					break;
				}
				case "10504":
					openSelfBroadcast();
					break;
				case "10505": {
					String location = uri.getQueryParameter("address");
					openBroadcastLocation(location);
					break;
				}
				case "10401":
					openHeyList();
					break;
				case "10402":
					openReset();
					break;
				// The openid parameter is read as the text that showMessage displays.
				case "10403": {
					String message = uri.getQueryParameter("openid");
					showMessage(message);
					break;
				}
				case "10102":
					openSelfQrCode();
					break;
				case "10601":
					openNotifications();
					break;
				// This command is the two-digit code 16, not the five-digit form the other cases
				// use.
				case "16":
					openSettings();
					break;
			}
		}
	}

	private void openDiscussion(String group_id, String group_name) {
		RongIM.getInstance().startDiscussionChat(SplashActivity.this, group_id, group_name);
	}

	/**
	 * ShowActivity receives the text under the msg key with Hey: put in front.
	 */
	public void showMessage(String message) {
		Intent intent = new Intent(this, ShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("msg", "Hey:" + message);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openUserProfile(String openid) {
		Intent intent = new Intent(this, UserProfileActivity.class);
		intent.putExtra("KEY_USER_ID", openid);
		startActivity(intent);
	}

	private void openHome() {
		openActivity(HomeActivity.class);
	}

	/**
	 * This helper and the similar ones below each open HomeActivity with one boolean extra naming
	 * the section to show, so those keys must match what HomeActivity reads.
	 */
	private void openRadar() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("KEY_GOTO_RADAR_FRAGMENT", true);
		startActivity(intent);
	}

	private void openChat() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("GOTO_CHAT", true);
		startActivity(intent);
	}

	private void openNotifications() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("EXTRA_TO_NOTIFICATION_FRAGMENT", true);
		startActivity(intent);
	}

	private void openHeyList() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("KEY_GOTO_HEYLIST", true);
		startActivity(intent);
	}

	private void openReset() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("KEY_IS_FOR_RESET", true);
		startActivity(intent);
	}

	private void openBroadcast() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("KEY_GOTO_BROADCAST", true);
		startActivity(intent);
	}

	/**
	 * isForComment is put only when true; otherwise the key is absent from the bundle rather than
	 * set to false.
	 */
	private void openBroadcastDetail(String id, boolean isForComment) {
		Intent intent = new Intent(this, BroadcastDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bid", id);
		if (isForComment) {
			bundle.putBoolean("isForComment", true);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openBroadcastComment(String id, boolean isForComment) {
		Intent intent = new Intent(this, BroadcastCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cid", id);
		if (isForComment) {
			bundle.putBoolean("isForComment", true);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openBroadcastLocation(String location) {
		// Passes the address with -1 for both float arguments.
		BroadcastLocationActivity.start(this, location, -1.0F, -1.0F);
	}

	private void openSelfBroadcast() {
		openActivity(SelfBroadcastActivity.class);
	}

	private void openSettings() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("KEY_GOTO_SETTING", true);
		startActivity(intent);
	}

	private void openPrivateChat(String openid, String userName) {
		RongIM.getInstance().startPrivateChat(SplashActivity.this, openid, userName);
	}

	private void openSelfQrCode() {
		openActivity(SelfQrCodeActivity.class);
	}

	/**
	 * The connection result is reported to connectCallback, not to the TokenCallback methods of
	 * this class.
	 */
	public void connectIm(String token) {
		ServiceLocator.getAuthService().connectIm(token, connectCallback);
	}

	/**
	 * Receives the reply to the loadUserDetail call made by SplashStartTask. A valid profile goes
	 * on to connect IM with its own token, and an invalid one sends the user to login.
	 */
	@Override
	public void onSuccess(HeyUserInfo info) {
		if (info.isValid()) {
			connectIm(info.getIm_token());
		} else {
			openLogin();
		}
	}

	@Override
	public void onError(String errMsg) {
		openLogin();
	}

	@Override
	public void onTokenAccepted() {
		RongImManager.getInstance().registerListeners();
		openActivity(HomeActivity.class);
		finish();
	}

	/**
	 * Shows the failure message before sending the user back to login.
	 */
	@Override
	public void onFailure(String errMsg) {
		showToast("登录失败： " + errMsg);
		openLogin();
	}

	/**
	 * Finishing after opening login keeps the splash out of the back stack.
	 */
	final void openLogin() {
		openActivity(LoginActivity.class);
		finish();
	}

	/**
	 * Base for the RongIM connect callback: success forwards the token string to onTokenReceived,
	 * and every other hook does nothing unless a subclass such as SplashConnectCallback overrides
	 * it.
	 */
	static class ConnectCallbackAdapter extends RongIMClient.ConnectCallback {

		@Override
		public void onSuccess(String s) {
			onTokenReceived(s);
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) {
		}

		@Override
		public void onTokenIncorrect() {
		}

		public void onTokenReceived(String s) {
		}

	}

}
