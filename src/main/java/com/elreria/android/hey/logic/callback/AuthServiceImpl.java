package com.elreria.android.hey.logic.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.dennis.logic.AppActivityStack;
import com.android.dennis.util.PrefsStore;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.custom.ParamJsonRequest;
import com.android.volley.error.VolleyError;
import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.logic.error.ErrorMessages;
import com.elreria.android.hey.util.AppContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account on this device: the login calls of the auth server, the saved login (token, open id
 * and user id; the token goes out as the Bearer header of every backend call), the IM connection
 * and the user's own flags.
 */
public class AuthServiceImpl extends HeaderProvider implements LoginApi {
    private static final String AUTH_URL = "http://api.service.example/auth";
    private static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN";
    private static final String KEY_UID = "KEY_UID";
    private static final String KEY_ACCOUNTS = "KEY_ACCOUNTS";

    private Context context() {
        return AppContext.getApplication();
    }

    private void post(String path, Map<String, String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        addRequest(new ParamJsonRequest(Request.Method.POST, AUTH_URL + path, params, listener, errorListener));
    }

    @Override
    public void loginWithPassword(String username, String password, AuthCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("password", password);
        post("/login", params, new LoginResponseListener(this, callback, params), new LoginErrorLogger(this, callback));
    }

    /**
     * Needs a code verified for this mobile by loginWithCode first.
     */
    @Override
    public void register(String username, String password, AuthCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("password", password);
        post("/register", params, new LoginMapResponseListener(this, callback, params), new LoginErrorListener(this, callback));
    }

    /**
     * Texts a code to the mobile. A message from the server comes to onSuccess; onEmpty means the
     * code is on its way; onFailure is a network failure.
     */
    public void sendSmsCode(String mobile, String country, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country", country);
        post("/sms-code", params, new CallbackResponseListener(this, callback), new CallbackErrorListener(this, callback));
    }

    /**
     * Checks the texted code: onSuccess with the status the server gives ("verified"), onEmpty
     * when the code is refused or the call fails.
     */
    @Override
    public void loginWithCode(String username, String country, String code, VerifyCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("country", country);
        params.put("code", code);
        ReplyListener listener = new ReplyListener(callback, false);
        post("/verify-code", params, listener, listener);
    }

    @Override
    public void resetPassword(String mobile, String password, String code, ResetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        ReplyListener listener = new ReplyListener(callback, false);
        post("/reset-password", params, listener, listener);
    }

    /**
     * Logs in again with a saved login token; onTokenAccepted once the login is saved.
     */
    @Override
    public void loginWithToken(String token, TokenCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        ReplyListener listener = new ReplyListener(callback, true);
        post("/token", params, listener, listener);
    }

    /**
     * Takes over the live session of this mobile; onComplete once the login is saved.
     */
    @Override
    public void loginWithSession(String username, boolean force, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", username);
        params.put("force", force ? "1" : "0");
        post("/session", params, new ReplyListener(callback, true), new CallbackErrorListener(this, callback));
    }

    /**
     * WeChat sign-in with the WeChat user id; a new id makes a new account. onComplete once the
     * login is saved.
     */
    @Override
    public void loginWithDevice(String deviceToken, boolean force, String profileUrl, LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_token", deviceToken);
        params.put("force", force ? "1" : "0");
        params.put("profile_url", profileUrl);
        ReplyListener listener = new ReplyListener(callback, true);
        listener.wechat = true;
        post("/device", params, listener, new CallbackErrorListener(this, callback));
    }

    @Override
    public void setOnline(boolean online) {
        Map<String, String> params = new HashMap<>();
        params.put("online", online ? "1" : "0");
        ReplyListener listener = new ReplyListener(null, false);
        addRequest(new ParamJsonRequest(Request.Method.PUT, AUTH_URL + "/online", params, listener, listener));
    }

    @Override
    public boolean hasToken(String token) {
        return token != null && token.equals(getToken());
    }

    /**
     * Ends the session on the server (the token stops working there) and forgets it here, and
     * leaves the IM.
     */
    @Override
    public void logout() {
        RongIM.getInstance().logout();
        final Map<String, String> headers = getHeaders();
        ReplyListener listener = new ReplyListener(null, false);
        ParamJsonRequest request = new ParamJsonRequest(Request.Method.POST, AUTH_URL + "/logout", null, listener, listener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setNeedAuthHeader(false);
        addRequest(request);
        PrefsStore.putUserString(context(), KEY_LOGIN_TOKEN, null);
        PrefsStore.saveObject(context(), "KEY_OBJ_USER_INFO", null);
        PrefsStore.getPrefs(context()).edit().remove(PrefsStore.KEY_USER_ID).remove(KEY_UID).apply();
    }

    /**
     * Logs out; with toStart, closes every screen and opens the app's first screen again.
     */
    public void logout(boolean toStart) {
        logout();
        if (toStart) {
            AppActivityStack.getInstance().finishAllActivities();
            Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context().startActivity(intent);
            }
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        if (!loggedIn) {
            logout(true);
        }
    }

    public void setEnabled(boolean enabled) {
        setLoggedIn(enabled);
    }

    @Override
    public void connectIm(String token, RongIMClient.ConnectCallback callback) {
        RongIM.connect(token, callback);
    }

    /**
     * Connects to the IM with the user's IM token; the callback may be null.
     */
    public void connect(String imToken, final TokenCallback callback) {
        connectIm(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onTokenAccepted();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFailure(errorCode.name());
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onFailure("IM token incorrect");
                }
            }
        });
    }

    @Override
    public void initIm(Context context, String cookie, boolean force) {
        if (force || RongIM.getInstance() == null) {
            RongIM.init(context);
        }
        connect(cookie, (TokenCallback) null);
    }

    @Override
    public String getToken() {
        return PrefsStore.getUserString(context(), KEY_LOGIN_TOKEN, null);
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getOpenId()) && !TextUtils.isEmpty(getToken());
    }

    public String getOpenId() {
        return PrefsStore.getPrefs(context()).getString(PrefsStore.KEY_USER_ID, null);
    }

    public String getUserId() {
        return getOpenId();
    }

    public String getCurrentUser() {
        return getOpenId();
    }

    public boolean isSelf(String openId) {
        return openId != null && openId.equals(getOpenId());
    }

    public boolean isCurrentUser(String openId) {
        return isSelf(openId);
    }

    /**
     * The Bearer header of the saved login; empty when logged out.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * The saved login: token, open_id and uid.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("open_id", getOpenId());
        params.put("uid", PrefsStore.getPrefs(context()).getString(KEY_UID, null));
        return params;
    }

    @Override
    public boolean hasLocalAccount(Context context, String userName) {
        return PrefsStore.getPrefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()).contains(userName);
    }

    /**
     * Remembers the mobile a login was made with, for hasLocalAccount.
     */
    void insertOrUpdateUsername(Map params) {
        Object mobile = params.get("mobile");
        if (mobile != null) {
            Set<String> accounts = new HashSet<>(PrefsStore.getPrefs(context()).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
            accounts.add(mobile.toString());
            PrefsStore.getPrefs(context()).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        }
    }

    /**
     * Saves a login reply. The open id goes first: the token is kept among that user's own
     * preferences.
     */
    void saveLoginData(JSONObject result) throws JSONException {
        String token = result.getString("token");
        PrefsStore.getPrefs(context()).edit().putString(PrefsStore.KEY_USER_ID, result.getString("open_id"))
                .putString(KEY_UID, result.optString("uid")).commit();
        PrefsStore.putUserString(context(), KEY_LOGIN_TOKEN, token);
    }

    /**
     * Guide flags of this user; a guide not yet shown reads true.
     */
    public boolean getBoolean(Context context, String key) {
        return PrefsStore.getUserBoolean(context, key, true);
    }

    public void putBoolean(Context context, String key, boolean value) {
        PrefsStore.putUserBoolean(context, key, value);
    }

    public boolean getGuideFlag(Context context, String key) {
        return getBoolean(context, key);
    }

    public void setGuideFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Reply of the auth calls whose callbacks no listener of this package serves: reports the
     * server's errmsg or a network failure, and with saveLogin first saves the login reply.
     */
    private class ReplyListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        final Object callback;
        final boolean saveLogin;
        boolean wechat;

        ReplyListener(Object callback, boolean saveLogin) {
            this.callback = callback;
            this.saveLogin = saveLogin;
        }

        @Override
        public void onResponse(JSONObject response) {
            String error = getErrorMessage(response);
            if (TextUtils.isEmpty(error) && saveLogin) {
                try {
                    saveLoginData(response);
                    PrefsStore.putUserBoolean(context(), "IS_WXLOGIN", wechat);
                } catch (JSONException e) {
                    error = e.getMessage();
                }
            }
            if (TextUtils.isEmpty(error)) {
                if (callback instanceof TokenCallback) {
                    ((TokenCallback) callback).onTokenAccepted();
                } else if (callback instanceof LoginCallback) {
                    ((LoginCallback) callback).onComplete();
                } else if (callback instanceof ResetCallback) {
                    ((ResetCallback) callback).onSuccess();
                } else if (callback instanceof VerifyCallback) {
                    ((VerifyCallback) callback).onSuccess(response.optString("status"));
                }
            } else {
                fail(error);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String error = ErrorMessages.getErrorMessage(volleyError);
            fail(error != null ? error : volleyError.getMessage());
        }

        private void fail(String error) {
            if (callback instanceof TokenCallback) {
                ((TokenCallback) callback).onFailure(error);
            } else if (callback instanceof LoginCallback) {
                ((LoginCallback) callback).onFailure(error);
            } else if (callback instanceof ResetCallback) {
                ((ResetCallback) callback).onFailure(error);
            } else if (callback instanceof VerifyCallback) {
                ((VerifyCallback) callback).onEmpty();
            }
        }
    }
}
