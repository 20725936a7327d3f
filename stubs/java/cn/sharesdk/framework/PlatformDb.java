// Stand-in for ShareSDK's per-platform account record: the account signed in with authorize().
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
