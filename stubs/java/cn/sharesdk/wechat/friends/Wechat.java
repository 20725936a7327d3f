// Stand-in for ShareSDK's WeChat (chat) platform; see Platform for how it answers.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatHelper;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public static class ShareParams extends WechatHelper.ShareParams {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
