/*
 * Background runnable that HeyApplication starts on a new thread; it initialises sharing, Bugtags,
 * the databases and the HTTP image client, in that order.
 */
package com.elreria.android.hey;

import cn.sharesdk.framework.ShareSDK;

import com.elreria.android.hey.util.DbManager;

class AppInitTask implements Runnable {

    final HeyApplication application;
    AppInitTask(HeyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // 分享初始化
        ShareSDK.initSDK(application, false);
        application.initBugtags();

        DbManager.initDatabases(application);
        application.initHttpClient();
    }
}
