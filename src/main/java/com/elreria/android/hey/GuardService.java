/*
 * Sticky background service that turns iBeacon region events into welcome messages. Each start
 * asks the server, through ServiceLocator, for beacons near the application's last location;
 * BeaconLoadCallback stores them in miniBeacons, uuidUrls and uuidLocations and rebinds the
 * manager, whose connect callback runs startMonitoring to register regions. Enter events add a
 * HeyBeacon to beacons and post a SettingEvent or show a notification; exit events only flag the
 * beacon, and ExitDelayTask removes it 30 seconds later unless it was re-entered. Ranged beacons
 * that are not tracked are replayed as enters.
 */
package com.elreria.android.hey;

import de.greenrobot.event.EventBus;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dennis.util.PrefsStore;
import com.baidu.location.BDLocation;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.broadcast.AppForegroundChecker;
import com.elreria.android.hey.logic.event.SettingEvent;
import com.elreria.android.hey.util.NotificationHelper;
import com.elreria.android.hey.util.TaskRunner;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.modle.HeyBeacon;
import com.elreria.android.hey.modle.HeyMajor;
import com.elreria.android.hey.modle.HeyMiniBeacon;
import com.elreria.android.hey.modle.HeyMinor;
import com.elreria.android.hey.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class GuardService extends Service implements BeaconConsumer, MonitorNotifier,
        RangeNotifier {

    public static String TAG = "GuardService";
    // 30 minutes
    public static int notifyIntervalMs = 30 * 60 * 1000;
    Collection<Beacon> rangedBeacons;
    /**
     * Beacons currently treated as present; a beacon stays here with isExitDelaing set while its
     * exit check is pending.
     */
    ArrayList<HeyBeacon> beacons = new ArrayList<HeyBeacon>();
    /**
     * Set in onCreate; onDestroy does not reset it.
     */
    public static GuardService instance = null;

    public static GuardService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // Adds a layout with three identifier fields, which toHeyBeacon and
        // didRangeBeaconsInRegion read as uuid, major and minor.
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

        Log.i(TAG,
                "-- onCreate() "
                        + TimeUtils.formatTime(System.currentTimeMillis(),
                        "  yyyy-MM-dd hh:mm:ss"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, including system restarts of this sticky service, refetches the
        // beacon list; nothing is requested while the application has no location fix.
        reportCurrentLocation();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (beaconManager != null) {
            beaconManager.unbind((BeaconConsumer) this);
            beaconManager.setRangeNotifier((RangeNotifier) null);
            beaconManager.setMonitorNotifier((MonitorNotifier) null);
            beacons.clear();
            uuidUrls.clear();
            uuidLocations.clear();
        }

        Log.i(TAG,
                "-- onDestroy() "
                        + TimeUtils.formatTime(System.currentTimeMillis(),
                        "yyyy-MM-dd hh:mm:ss"));
        // Starting itself while being destroyed means a stop is followed straight away by a new
        // instance and a new onCreate.
        startService(new Intent(this, GuardService.class));
        super.onDestroy();
    }

    private void reportCurrentLocation() {
        // Static fix kept by HeyApplication.onReceiveLocation; null until a valid fix arrives or
        // after an invalid one.
        BDLocation location = HeyApplication.getLastLocation();
        if (location != null) {
            ServiceLocator.getInstance().discoverBeacons("" + location.getLatitude(),
                    "" + location.getLongitude(), new BeaconLoadCallback(this));
        }
    }

    /**
     * Place text last announced; repeated enters for the same place show no new notification, and
     * ExitDelayTask resets it to null once no beacon is left.
     */
    String lastLocation;

    @Override
    public void didEnterRegion(Region region) {

        // Regions with no identifiers at all are ignored.
        if (!isValidRegion(region)) {
            return;
        }

        HeyBeacon beacon = toHeyBeacon(region);

        // A re-enter while an exit is pending only clears the flag, so ExitDelayTask keeps the
        // beacon and nothing is announced again.
        int index = HeyBeacon.index(beacons, beacon);
        if (index != -1) {
            beacons.get(index).setIsExitDelaing(false);
        } else {
            beacons.add(beacon);
            // 如果add多个时只取最后一个
            if (beacons.size() > 1) {
                // With several tracked beacons, the one HeyBeacon.getLatestBeacon picks is
                // announced instead of the one just added.
                beacon = HeyBeacon.getLatestBeacon(beacons);
            }

            // Each tracked beacon is announced at most once; the flag is set at the end of this
            // branch.
            if (beacon.isNotified()) {
                return;
            }

            boolean isQuit = !AppForegroundChecker.isAppInForeground();
            String location = beacon.getLocation();
            if (location.indexOf(";") > -1) {
                location = location.substring(0, location.indexOf(";"));
            }

            String uuid = beacon.getUuid();
            // Base url stored for the uuid by BeaconLoadCallback plus the beacon's own suffix; it
            // stays in currentUrl until ExitDelayTask clears it.
            String url = uuidUrls.get(uuid) + beacon.getUrlSuffix();
            currentUrl = url;
            // In the foreground the place goes out as an EventBus event; in the background a
            // system notification is shown instead.
            if (!isQuit) {
                SettingEvent event = new SettingEvent(null, true, url);
                event.setText(location);
                Log.i(TAG + "--", "Enter { uniqueid=" + region.getUniqueId() + ",major="
                        + beacon.getMajor() + " minor=" + beacon.getMinor()
                        + "size=" + beacons.size() + " url =" + url);
                if (!location.equals(lastLocation)) {
                    lastLocation = location;
                }
                // Marks at most one event per notifyIntervalMs as one that may alert the user,
                // using the timestamp saved in user prefs.
                if (canNotifyNow()) {
                    PrefsStore.putUserString(getApplicationContext(),
                            "ibeacon_notify_flag", ""
                                    + System.currentTimeMillis());
                    event.setChecked(true);
                }
                EventBus.getDefault().post(event);
            } else {
                // A background notification appears only for a place different from the last
                // announced one, so walking between beacons of one place stays silent.
                if (!location.equals(lastLocation)) {
                    Intent intent = new Intent(getApplicationContext(),
                            HomeActivity.class);
                    String text = "欢迎来到" + location;
                    NotificationHelper.getInstance().showNotification(
                            getApplicationContext(), text, intent, true);
                    lastLocation = location;
                }
            }
            beacon.setIsNotified(true);
        }

        Log.i(TAG + "--", "Enter { uniqueid=" + region.getUniqueId() + ",major="
                + beacon.getMajor() + " minor=" + beacon.getMinor() + "size="
                + beacons.size());
    }

    /**
     * True when no timestamp is stored or at least notifyIntervalMs has passed; for example,
     * stored 1000 and now 1801000 gives exactly 1800000, so true. A stored value that is not a
     * number makes parseLong throw.
     */
    private boolean canNotifyNow() {
        String lastNotifyTime = PrefsStore.getUserString(getApplicationContext(),
                "ibeacon_notify_flag", null);
        if (lastNotifyTime != null) {
            if (System.currentTimeMillis() - Long.parseLong(lastNotifyTime) >= notifyIntervalMs) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Missing second or third identifiers become -1, so a major-only region yields minor -1; the
     * region's unique id, as built by startMonitoring or by ranging, becomes the beacon's
     * location.
     */
    private HeyBeacon toHeyBeacon(Region region) {
        Identifier id1 = region.getIdentifier(0);
        Identifier id2 = region.getIdentifier(1);
        Identifier id3 = region.getIdentifier(2);
        int major = -1;
        if (id2 != null) {
            major = id2.toInt();
        }
        int minor = -1;
        if (id3 != null) {
            minor = id3.toInt();
        }
        HeyBeacon beacon = new HeyBeacon();
        beacon.setMajor(major);
        beacon.setMinor(minor);
        beacon.setLocation(region.getUniqueId());
        beacon.setUuid(id1.toString());
        return beacon;
    }

    @Override
    public void didExitRegion(Region region) {

        if (!isValidRegion(region)) {
            return;
        }

        HeyBeacon beacon = toHeyBeacon(region);
        // 更新标志位,定制延迟处理
        int index = HeyBeacon.index(beacons, beacon);
        // Exits for untracked beacons are ignored; a tracked one is only flagged, and removal
        // waits for the delayed check so a brief loss of signal does not count as leaving.
        if (index != -1) {
            beacons.get(index).setIsExitDelaing(true);

            Log.i(TAG + "--", "Exit { major=" + beacon.getMajor() + " minor="
                    + beacon.getMinor() + " size=" + beacons.size());

            scheduleExitCheck(region);
        }
    }

    private void scheduleExitCheck(Region region) {
        Log.i(TAG + "--", "延迟处理");
        // Each exit posts its own task; the 30 seconds are the window in which a re-enter can
        // clear the flag.
        handler.postDelayed(new ExitDelayTask(this, region), 30 * 1000);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    @Override
    public void onBeaconServiceConnect() {
        // Region registration is handed to TaskRunner instead of running inside this callback.
        TaskRunner.start(new StartMonitoringTask(this));
    }

    /**
     * Valid means non-null with at least one of the three identifiers present.
     */
    private boolean isValidRegion(Region region) {
        if (region == null || (region.getId1() == null && region.getId2() == null
                && region.getId3() == null)) {
            return false;
        } else {
            return true;
        }
    }

    BeaconManager beaconManager;
    /**
     * Created with the looper of the thread that constructs the service, Android's main thread, so
     * ExitDelayTask runs there.
     */
    Handler handler = new Handler();
    /**
     * Maps each uuid to the base url for announcements; uuidLocations maps it to the place name
     * used when ranging finds an untracked beacon.
     */
    HashMap<String, String> uuidUrls = new HashMap<String, String>();
    HashMap<String, String> uuidLocations = new HashMap<String, String>();
    /**
     * startMonitoring iterates this without a null check, so it must be set before the manager
     * connects; in these files binding happens only after BeaconLoadCallback sets it.
     */
    List<HeyMiniBeacon> miniBeacons;
    String currentUrl;

    /**
     * Registers one region per minor of each major, or one per major when it has no minors; the
     * region id is the location, plus ";" and the minor's or major's name when present. Example:
     * location "Mall", major 3 named "East" with no minors gives id "Mall;East" and identifiers
     * uuid, 3, null.
     */
    final void startMonitoring() {
        // This service receives both monitoring and ranging callbacks for every region registered
        // below.
        beaconManager.setRangeNotifier((RangeNotifier) this);
        beaconManager.setMonitorNotifier((MonitorNotifier) this);
        for (int k = 0; k < miniBeacons.size(); k++) {
            HeyMiniBeacon miniBeacon = miniBeacons.get(k);
            for (int i = 0; i < miniBeacon.getSubdivision().size(); i++) {
                HeyMajor major = miniBeacon.getSubdivision().get(i);
                Identifier id2 = Identifier.fromInt(major.getMajor());
                String name;
                if (major.getMinor() != null && major.getMinor().size() > 0) {
                    for (int j = 0; j < major.getMinor().size(); j++) {
                        HeyMinor minor = major.getMinor().get(j);
                        if (minor.getName() == null) {
                            name = miniBeacon.getLocation();
                        } else {
                            name = miniBeacon.getLocation() + ";"
                                    + minor.getName();
                        }
                        Identifier id3 = Identifier.fromInt(minor.getMinor());
                        Log.i(TAG, "name=" + name + ", major="
                                + id2 + ",minor" + minor.getMinor());

                        // A RemoteException for one region is printed and the loop continues with
                        // the next.
                        try {
                            Region region = new Region(name, Identifier.parse(miniBeacon.getUuid()), id2, id3);
                            beaconManager.a(true);
                            beaconManager.a(15000L);
                            beaconManager.c(region);
                            beaconManager.b(region);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (major.getName() == null) {
                        name = miniBeacon.getLocation();
                    } else {
                        name = miniBeacon.getLocation() + ";"
                                + major.getName();
                    }
                    // A null third identifier lets the region match any minor under this major.
                    Region region = new Region(name, Identifier.parse(miniBeacon.getUuid()), id2, null);
                    Log.i(TAG, "name=" + name + ", major="
                            + id2 + ",minor" + null);
                    try {
                        beaconManager.c(region);
                        beaconManager.b(region);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> iBeacons,
                              Region region) {
        // Keeps the latest ranging result, empty or not.
        rangedBeacons = iBeacons;

        if (iBeacons.size() > 0) {

            Log.i(TAG, "------------------ didRangeBeaconsInRegion -------------------"
                    + iBeacons.size());
            for (Beacon beacon : iBeacons) {
                String msg = "id1=" + beacon.getId1().toString()
                        + ",id2=" + beacon.getId2() + ",id3=" + beacon.getId3()
                        + ",rssi=" + beacon.getRssi()
                        + ",dis=" + beacon.getDistance();

                // A ranged beacon that is already tracked only gets its distance refreshed.
                HeyBeacon b = HeyBeacon.indexOfList(beacons, beacon
                        .getId1().toString(), beacon.getId2().toInt(), beacon.getId3()
                        .toInt());
                if (b != null) {
                    b.setDistance(beacon.getDistance());
                    Log.i(TAG + "range", msg + " 额外信息 " + beacons.size()
                            + " 已存在");
                } else {
                    Log.i(TAG + "range", msg + " 额外信息 " + beacons.size()
                            + " 不存在" + uuidLocations.get(beacon
                            .getId1().toString()));
                    String loc = uuidLocations.get(beacon
                            .getId1().toString());
                    // An untracked beacon with a known uuid is fed to didEnterRegion as a new
                    // enter, with the bare location as region id and no ";name" part.
                    if (loc != null) {
                        Region r = new Region(loc,
                                beacon.getId1(), beacon.getId2(), beacon.getId3());
                        didEnterRegion(r);
                        Log.i(TAG, "----------------- 手动 进入  ---");
                    }
                }
            }
        }
    }

    /**
     * Url of the place last entered, or null before any enter and after ExitDelayTask found no
     * beacon left.
     */
    public String getCurrentUrl() {
        return currentUrl;
    }
}
