/*
 * Handles the author-list response for the location screen. It keeps the first entry for each open
 * id and pushes the deduplicated list, the result's total and its page number into the activity's
 * location info. It then refreshes the adapter and closes the progress dialog, which the error
 * path also closes after showing a toast.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.AuthorCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AuthorListCallback implements AuthorCallback {

    final BroadcastLocationActivity activity;


    AuthorListCallback(BroadcastLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultAuthorResult result) {
        if (result != null) {
            String uids = "";
            List<HeyUserInfo> userInfoList = new ArrayList<>();
            for (int i = 0; i < result.getData().size(); i++) {
                HeyUserInfo userInfo = result.getData().get(i);
                // uids is a comma-joined string such as ",7,12". Appending "," and searching for
                // ",id," matches whole ids only. Checking 1 looks for ",1," in ",7,12," and finds
                // nothing, so user 1 is kept, while 12 would be skipped.
                if ((uids + ",").indexOf("," + userInfo.getOpen_id() + ",") < 0) {
                    uids += "," + userInfo.getOpen_id();
                    userInfoList.add(userInfo);
                    // The same growing list object is set again on each kept entry, with the
                    // adapter notified each time.
                    activity.locationInfo.setData(userInfoList);
                    activity.locationInfo.setTotal(result.getTotal());
                    activity.locationInfo.setPn(result.getPn());
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
        activity.dismissProgressDialog();
    }
}
