/*
 * Broadcast receiver that only logs: for each intent it writes the action, whether the network is
 * connected and whether the RongIM instance is null (true meaning absent). It changes no state and
 * starts nothing.
 */
package com.elreria.android.hey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elreria.android.hey.util.CommonUtils;

import io.rong.imkit.RongIM;

/**
 * 守护进程
 */
public class GuardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.i("GuardReceiver", "onReceive  the intent is null");
        } else {
            String action = intent.getAction();
            Log.i("GuardReceiver", "action == " + action + " 广播接收器访问网络："
                    + CommonUtils.isNetworkConnected(context)+" 融云 "+(RongIM.getInstance() ==null));
        }
    }
}
