// Stand-in for the Baidu location SDK's fix listener; LocationClient calls it on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
