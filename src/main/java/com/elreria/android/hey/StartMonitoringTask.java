/*
 * Runnable that GuardService hands to TaskRunner when the beacon service connects; it only calls
 * startMonitoring.
 */
package com.elreria.android.hey;

class StartMonitoringTask implements Runnable {

    final GuardService service;

    StartMonitoringTask(GuardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startMonitoring();
    }
}
