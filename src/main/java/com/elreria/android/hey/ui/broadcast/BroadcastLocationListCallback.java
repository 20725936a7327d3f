package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.BroadcastListCallback;
import com.elreria.android.hey.modle.HeyBroadcastInfo;
import com.elreria.android.hey.util.ToastUtil;

import java.util.List;

class BroadcastLocationListCallback implements BroadcastListCallback {

    final BroadcastLocationActivity activity;


    BroadcastLocationListCallback(BroadcastLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<HeyBroadcastInfo> infos) {
        // A null result changes nothing and leaves the list as it was.
        if (infos != null) {
            // updateTimeTips runs before the items are added and the adapter is notified, so it
            // finishes before any new row is bound.
            activity.updateTimeTips(infos);
            activity.broadcasts.addAll(infos);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
    }
}
