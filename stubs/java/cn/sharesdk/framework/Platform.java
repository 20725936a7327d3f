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
        String account = System.getProperty("stub.wechat.user");
        HashMap<String, Object> record = new HashMap<String, Object>();
        record.put("account", account);
        ShareSDK.record(this, ACTION_AUTHORIZING, record);
        db.userId = account;
        db.userIcon = account == null ? null : "http://images.example/wechat/" + account + ".png";
        answer(ACTION_AUTHORIZING, account, new HashMap<String, Object>());
    }

    public void share(ShareParams params) {
        String account = System.getProperty("stub.wechat.user");
        HashMap<String, Object> record = new HashMap<String, Object>(params.values);
        record.put("account", account);
        ShareSDK.record(this, ACTION_SHARE, record);
        answer(ACTION_SHARE, account, new HashMap<String, Object>());
    }

    private void answer(final int action, final String account, final HashMap<String, Object> result) {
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
                    l.onComplete(Platform.this, action, result);
                }
            }
        });
    }
}
