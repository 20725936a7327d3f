// Stand-in for ShareSDK's entry point (a social sign-in and share service). It hands out the WeChat
// platforms by name ("Wechat", "WechatMoments"; any other name gives null) and keeps a record of
// every request made through them, for a test to read with getRecords(): each a map of what was
// asked, with "platform", "action" (Platform.ACTION_*) and "account" (stub.wechat.user at the time).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static final List<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();

    /** Nothing to set up: there is no app key or server here. */
    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, boolean statistics) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    static synchronized void record(Platform platform, int action, HashMap<String, Object> asked) {
        asked.put("platform", platform.getName());
        asked.put("action", action);
        records.add(asked);
    }

    public static synchronized List<HashMap<String, Object>> getRecords() {
        return new ArrayList<HashMap<String, Object>>(records);
    }
}
