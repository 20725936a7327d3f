// Stand-in for the AltBeacon library's manager (a BLE scanning service). The beacons "in range" are
// the ones given in the system property stub.beacons, read at every scan:
//   "uuid,major,minor,rssi,distance" entries joined by ';' (rssi in dBm, distance in metres).
// While a consumer is bound and regions are monitored or ranged, a scan runs on the main thread right
// away and then every 1100 ms, or, in background mode, every between-scan period. Each scan reports
// entering and leaving the monitored regions, then the beacons of each ranged region. Unbinding the
// last consumer stops the scans and forgets the regions. The members the app calls under short
// names: a(boolean) sets background mode, a(long) the background between-scan period in ms,
// c(Region) starts monitoring a region, b(Region) starts ranging it (a region with the unique id of
// an earlier one replaces it).
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class BeaconManager {
    private static final long FOREGROUND_PERIOD = 1100;
    private static BeaconManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BeaconParser> parsers = new ArrayList<BeaconParser>();
    private final List<BeaconConsumer> consumers = new ArrayList<BeaconConsumer>();
    private final LinkedHashSet<Region> monitored = new LinkedHashSet<Region>();
    private final LinkedHashSet<Region> ranged = new LinkedHashSet<Region>();
    private final HashMap<Region, Boolean> inside = new HashMap<Region, Boolean>();
    private volatile RangeNotifier rangeNotifier;
    private volatile MonitorNotifier monitorNotifier;
    private volatile boolean backgroundMode;
    private volatile long backgroundBetweenScanPeriod = 300000;
    private boolean scanning;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            scanOnce();
            synchronized (BeaconManager.this) {
                if (scanning) {
                    handler.postDelayed(this, backgroundMode ? backgroundBetweenScanPeriod : FOREGROUND_PERIOD);
                }
            }
        }
    };

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }

    public synchronized void bind(final BeaconConsumer consumer) {
        if (consumers.contains(consumer)) {
            return;
        }
        consumers.add(consumer);
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean bound;
                synchronized (BeaconManager.this) {
                    bound = consumers.contains(consumer);
                }
                if (bound) {
                    consumer.onBeaconServiceConnect();
                }
            }
        });
    }

    public synchronized void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            monitored.clear();
            ranged.clear();
            inside.clear();
            scanning = false;
            handler.removeCallbacks(scan);
        }
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    /** Background mode. */
    public void a(boolean background) {
        backgroundMode = background;
    }

    /** Between-scan period in background mode, in ms. */
    public void a(long period) {
        backgroundBetweenScanPeriod = period;
    }

    /** Starts monitoring the region. */
    public synchronized void c(Region region) throws RemoteException {
        checkBound();
        monitored.remove(region);
        inside.remove(region);
        monitored.add(region);
        startScanning();
    }

    /** Starts ranging the region. */
    public synchronized void b(Region region) throws RemoteException {
        checkBound();
        ranged.remove(region);
        ranged.add(region);
        startScanning();
    }

    private void checkBound() throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The BeaconManager is not bound to the service");
        }
    }

    private void startScanning() {
        if (!scanning) {
            scanning = true;
            handler.post(scan);
        }
    }

    private void scanOnce() {
        List<Beacon> seen = beaconsInRange();
        List<Region> monitoredNow, rangedNow;
        synchronized (this) {
            monitoredNow = new ArrayList<Region>(monitored);
            rangedNow = new ArrayList<Region>(ranged);
        }
        for (Region region : monitoredNow) {
            boolean now = false;
            for (Beacon beacon : seen) {
                now |= region.matches(beacon);
            }
            MonitorNotifier notifier = monitorNotifier;
            boolean changed;
            synchronized (this) {
                changed = notifier != null && now != Boolean.TRUE.equals(inside.get(region));
                if (changed) {
                    inside.put(region, now);
                }
            }
            if (changed) {
                if (now) {
                    notifier.didEnterRegion(region);
                } else {
                    notifier.didExitRegion(region);
                }
                notifier.didDetermineStateForRegion(now ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
            }
        }
        for (Region region : rangedNow) {
            List<Beacon> inRegion = new ArrayList<Beacon>();
            for (Beacon beacon : seen) {
                if (region.matches(beacon)) {
                    inRegion.add(beacon);
                }
            }
            RangeNotifier notifier = rangeNotifier;
            if (notifier != null) {
                notifier.didRangeBeaconsInRegion(inRegion, region);
            }
        }
    }

    private static List<Beacon> beaconsInRange() {
        List<Beacon> beacons = new ArrayList<Beacon>();
        for (String entry : System.getProperty("stub.beacons", "").split(";")) {
            String[] f = entry.split(",");
            if (f.length == 5) {
                beacons.add(new Beacon(Identifier.parse(f[0]), Identifier.parse(f[1]), Identifier.parse(f[2]),
                        Integer.parseInt(f[3].trim()), Double.parseDouble(f[4].trim())));
            }
        }
        return beacons;
    }
}
