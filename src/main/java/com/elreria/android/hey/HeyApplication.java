/*
 * Application class that sets up SDKs per process and keeps the latest Baidu location fix.
 * onCreate checks the current process name: the main package process gets the app context, xUtils,
 * RongIM with RongImManager, the Baidu map SDK, the location client and a background AppInitTask,
 * while the io.rong.push process gets only RongIM. Fixes arrive in onReceiveLocation, which stores
 * the last valid one in a static field read by GuardService and answers every tag queued by
 * requestLocation with a LocationEvent on EventBus.
 */
package com.elreria.android.hey;

import de.greenrobot.event.EventBus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.dennis.util.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.d.b.ab;
import com.elreria.android.hey.logic.event.LocationEvent;
import com.elreria.android.hey.net.HttpDownloader;

import io.rong.imkit.RongIM;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class HeyApplication extends Application implements BDLocationListener {
    /**
     * Set once initProcessComponents returns, in every process of the app.
     */
    public static boolean initialized = false;
    private com.d.a.b_2 watcher;

    @Override
    public void onCreate() {
        super.onCreate();
        initProcessComponents();
        HeyApplication.initialized = true;
    }

    public void initProcessComponents() {

        Log.i("-- heyapp oncreate", getCurrentProcessName(getApplicationContext()));
        // The package name is the main process's name; other processes, such as io.rong.push, skip
        // this block.
        if ("com.elreria.android.hey".equals(getCurrentProcessName(getApplicationContext()))) {
            com.elreria.android.hey.util.AppContext.setApplication(this);// 初始化
            org.xutils.x.Ext.init(this);
            org.xutils.x.Ext.setDebug(true);

            watcher = com.d.a.a_2.a(this);
        }

        initRongIM();
        initMapAndLocation();
    }

    /**
     * Called only from AppInitTask, on its background thread.
     */
    final void initBugtags() {
        BugtagsOptions options = new BugtagsOptions.Builder().
                trackingLocation(true).//是否获取位置
                        trackingCrashLog(true).//是否收集crash
                        trackingConsoleLog(true).//是否收集console log
                        trackingUserSteps(true).//是否收集用户操作步骤
                        build();
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0, options);
    }

    private LocationClient locationClient;
    private HashSet<String> pendingLocationRequests;

    /**
     * Runs in the main process only, and only if getProcessNameByPid also finds this pid; if that
     * lookup returns null or an empty name, the map SDK, location client and AppInitTask are all
     * skipped.
     */
    private void initMapAndLocation() {
        if ("com.elreria.android.hey".equals(getCurrentProcessName(getApplicationContext()))) {
            String procName = getProcessNameByPid(android.os.Process.myPid());
            if (procName != null && !procName.equals("")) {
                SDKInitializer.initialize(getApplicationContext());
                com.e.a.b_2.a(false);

                initLocationClient();

                // Databases, sharing, Bugtags and the HTTP client are set up on this thread, so
                // they may not be ready when onCreate returns.
                new Thread(new AppInitTask(this)).start();
            }
        }
    }

    /**
     * Called from AppInitTask; builds the image loader object with an HttpDownloader and registers
     * it, catching and ignoring an IllegalStateException from that call.
     */
    final void initHttpClient() {
        ab.a_2 builder = new ab.a_2(this);
        builder.a(new HttpDownloader(this));
        ab picasso = builder.a();
        try {
            ab.a(picasso);
        } catch (IllegalStateException e) {
        }
    }

    private void initLocationClient() {
        // The set and locationClient are created together here, so requestLocation's null check on
        // the client also covers the set.
        pendingLocationRequests = new HashSet<String>();

        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setTimeOut(10);
        option.setProdName(this.getPackageName());
        locationClient.setLocOption(option);
        // Starts right away; the first valid fix is stored and the client stops.
        locationClient.start();
    }

    /**
     * Returns the name of the running process with this pid, or null if none matches; a process
     * name that is not an installed package makes getApplicationInfo throw, the exception is
     * swallowed and the result is null.
     */
    private String getProcessNameByPid(int pid) {
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        Iterator processInfoIterator = infos.iterator();
        PackageManager pm = this.getPackageManager();
        while (processInfoIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) processInfoIterator
                    .next();
            try {
                if (appProcessInfo.pid == pid) {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(
                            appProcessInfo.processName,
                            PackageManager.GET_META_DATA);
                    CharSequence applicationLabel = pm
                            .getApplicationLabel(applicationInfo);
                    return appProcessInfo.processName;
                }
            } catch (Exception ncnfe) {
            }
        }
        return null;
    }

    /**
     * Queues tag and restarts the client; returns false when initLocationClient never ran, as
     * outside the main process. Duplicate tags collapse in the set, so one fix posts one event per
     * distinct tag.
     */
    public synchronized boolean requestLocation(String tag) {
        LogUtils.logDebug("Start To RequestLoc");
        boolean success = false;
        if (locationClient != null) {
            pendingLocationRequests.add(tag);
            locationClient.start();
            success = true;
        }
        return success;
    }

    /**
     * Static so GuardService can read it without a reference to this application.
     */
    private static BDLocation lastLocation;

    @Override
    public synchronized void onReceiveLocation(BDLocation location) {
        // A null fix or one whose latitude is Double.MIN_VALUE counts as invalid and clears
        // lastLocation, so readers see null rather than an old fix.
        if (location != null
                && location.getLatitude() != Double.MIN_VALUE) {

            if (location.getAddrStr() != null) {
                Log.i("---- location==", location.getAddrStr());
            }

            lastLocation = location;
            // Stopped after each valid fix; requestLocation starts it again on demand.
            locationClient.stop();
        } else {
            lastLocation = null;
        }

        // Each tag is removed before its event is posted, so every waiting caller gets exactly one
        // LocationEvent, carrying the fix or null.
        if (pendingLocationRequests != null
                && !pendingLocationRequests.isEmpty()) {
            Iterator<String> iterator = pendingLocationRequests.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                iterator.remove();
                EventBus.getDefault().post(
                        new LocationEvent(tag, lastLocation));
            }
        }
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * RongIM starts in both the main and the push process; RongImManager only in the main one.
     */
    private void initRongIM() {
        if ("com.elreria.android.hey".equals(getCurrentProcessName(getApplicationContext()))
                || "io.rong.push".equals(getCurrentProcessName(getApplicationContext()))) {
            RongIM.init(this);

            if ("com.elreria.android.hey".equals(getCurrentProcessName(getApplicationContext()))) {
                RongImManager.init(this);
            }
        }
    }

    /**
     * Scans running processes for this pid; returns null when none matches, which makes every
     * process-name check in this class false.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }
        return processName;
    }
}
