package com.elreria.android.hey.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private final StringBuilder outcome = new StringBuilder();
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            outcome.append("complete ").append(platform.getName());
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            outcome.append("error ").append(platform.getName());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            outcome.append("cancel");
        }
    };

    @After
    public void signOut() {
        System.clearProperty("stub.wechat.user");
    }

    private static HashMap<String, Object> lastRequest() {
        List<HashMap<String, Object>> records = ShareSDK.getRecords();
        return records.get(records.size() - 1);
    }

    @Test
    public void momentsShareCarriesTheLinkAsSiteUrlAndUrl() {
        System.setProperty("stub.wechat.user", "wx-user-1");
        ShareUtils.shareToWechatMoments("Hey!", "今天天气不错", "http://share-host.example/broadcast/comment?bid=7",
                null, null, listener);
        shadowOf(Looper.getMainLooper()).idle();

        HashMap<String, Object> asked = lastRequest();
        assertEquals("WechatMoments", asked.get("platform"));
        assertEquals("http://share-host.example/broadcast/comment?bid=7", asked.get("siteUrl"));
        assertEquals("http://share-host.example/broadcast/comment?bid=7", asked.get("url"));
        assertEquals(4, asked.get("shareType"));
        assertFalse(asked.containsKey("imageData"));
        assertEquals("complete WechatMoments", outcome.toString());
    }

    @Test
    public void shareWithoutWechatReachesTheListenerAsAnError() {
        ShareUtils.shareToWechat(null, "内容", "http://share-host.example/x", null, null, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Wechat", lastRequest().get("platform"));
        assertFalse(lastRequest().containsKey("title"));
        assertEquals("error Wechat", outcome.toString());
    }
}
