// Stand-in for ShareSDK's platform (a social sign-in and share service; here its WeChat platforms).
// It answers as the service would for the WeChat account named by the system property
// stub.wechat.user (read at each call): authorize() signs that account in (getDb() then gives its
// user id and an icon URL made from it) and share() completes. With no account set, both
// fail as on a phone without WeChat. Every request is recorded (ShareSDK.getRecords()). Answers arrive on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        String account = request(ACTION_AUTHORIZING, new HashMap<String, Object>());
        db.userId = account;
        db.userIcon = account == null ? null : "http://images.example/wechat/" + account + ".png";
    }

    public void share(ShareParams params) {
        request(ACTION_SHARE, new HashMap<String, Object>(params.values));
    }

    /**
     * Records what was asked for the account in stub.wechat.user and answers on the main thread;
     * returns that account.
     */
    private String request(final int action, HashMap<String, Object> asked) {
        final String account = System.getProperty("stub.wechat.user");
        asked.put("account", account);
        ShareSDK.record(this, action, asked);
        final PlatformActionListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (account == null) {
                    l.onError(Platform.this, action, new Throwable("WechatClientNotExistException"));
                } else {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
        return account;
    }
}
