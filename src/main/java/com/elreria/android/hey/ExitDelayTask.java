/*
 * Delayed exit check that GuardService posts 30 seconds after a tracked region is exited. It drops
 * every beacon still flagged as exit-delayed; a beacon re-entered in the meantime had its flag
 * cleared and survives. Only when no beacon remains does it clear the service's lastLocation and
 * currentUrl and, if the app is in the foreground, post a leave SettingEvent.
 */
package com.elreria.android.hey;

import de.greenrobot.event.EventBus;

import com.elreria.android.hey.logic.broadcast.AppForegroundChecker;
import com.elreria.android.hey.logic.event.SettingEvent;
import com.elreria.android.hey.modle.HeyBeacon;

import org.altbeacon.beacon.Region;

class ExitDelayTask implements Runnable {

    final GuardService service;
    final Region region;
    ExitDelayTask(GuardService service, Region region) {
        this.service = service;
        this.region = region;
    }

    @Override
    public void run() {
        HeyBeacon latestBeacon = null;
        // i steps back after each removal so the element shifted into slot i is not skipped;
        // latestBeacon ends as the last element examined, whether removed or not.
        for (int i = 0; i < service.beacons.size(); i++) {
            latestBeacon = service.beacons.get(i);
            if (latestBeacon.isExitDelaing()) {
                service.beacons.remove(latestBeacon);
                i--;
            }
        }
        // 列表为空时才视为离开
        if (service.beacons.size() <= 0 && latestBeacon != null) {
            service.lastLocation = null;

            boolean isQuit = !AppForegroundChecker.isAppInForeground();
            String location = region.getUniqueId();
            // Region ids made by startMonitoring look like "Mall;Gate A"; only "Mall", the part
            // before the first semicolon, is shown.
            if (location.indexOf(";") > -1) {
                location = location.substring(0, location.indexOf(";"));
            }
            String uuid = region.getId1().toString();
            String url = service.uuidUrls.get(uuid) + latestBeacon.getUrlSuffix();
            service.currentUrl = null;
            if (!isQuit) {
                SettingEvent event = new SettingEvent(null, false, url);
                event.setText(location);
                EventBus.getDefault().post(event);
            }
        }

    }
}
