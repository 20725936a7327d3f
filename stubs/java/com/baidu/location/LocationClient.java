// Stand-in for the Baidu location SDK's client (device positioning). start() asks for a fix, which
// is delivered to the registered listeners on the main thread: the fix set in the system
// properties described in Places (stub.location.latitude / .longitude / .address / .city /
// .district / .street), or, when no fix is set, a failed fix (type TypeCriteriaException,
// coordinates Double.MIN_VALUE) as the SDK reports one. With a scan span of 1000 ms or more the
// client repeats the fix at that interval until stop(); start() on a started client asks again.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            synchronized (LocationClient.this) {
                pending = false;
                if (!started) {
                    return;
                }
            }
            BDLocation location = locate();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            synchronized (LocationClient.this) {
                if (started && option.scanSpan >= 1000 && !pending) {
                    pending = true;
                    handler.postDelayed(this, option.scanSpan);
                }
            }
        }
    };

    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public synchronized void start() {
        started = true;
        if (!pending) {
            pending = true;
            handler.post(deliver);
        }
    }

    public synchronized void stop() {
        started = false;
        pending = false;
        handler.removeCallbacks(deliver);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Places.Place fix = Places.fix();
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, time);
        }
        BDLocation location = new BDLocation(option.openGps ? BDLocation.TypeGpsLocation
                : BDLocation.TypeNetWorkLocation, fix.latitude, fix.longitude, time);
        if (option.isNeedAddress) {
            location.setAddress(fix.address, fix.city, fix.district, fix.street);
        }
        return location;
    }
}
