// Stand-in for ShareSDK's per-platform account record: the account signed in with authorize().
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
