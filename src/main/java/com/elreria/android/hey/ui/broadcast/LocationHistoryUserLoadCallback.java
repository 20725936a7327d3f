/*
 * Handles a user-list response for the location history screen. It removes repeated open_ids,
 * keeping the first of each, appends the remaining users to the activity's list, refreshes the
 * adapter, then closes the progress dialog. On error it only closes the dialog.
 */
package com.elreria.android.hey.ui.broadcast;

import com.elreria.android.hey.logic.request.AuthorCallback;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;

import java.util.ArrayList;
import java.util.List;

class LocationHistoryUserLoadCallback implements AuthorCallback {
    final LocationHistoryActivity activity;

    LocationHistoryUserLoadCallback(LocationHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DefaultAuthorResult result) {

        if (result != null) {
            // The string starts as a single comma, so the first id also has a leading comma to
            // match. For ids a, b, a it becomes ",a," and then ",a,b,", and the second a is found
            // and skipped.
            String exists = ",";
            List<HeyUserInfo> list = new ArrayList<HeyUserInfo>();
            for (int i = 0; i < result.getData().size(); i++) {
                HeyUserInfo user = result.getData().get(i);
                // Removes repeats by open_id. Each stored id is enclosed in commas, so only a
                // whole id matches and -1 means the id is new.
                if (exists.indexOf("," + user.getOpen_id() + ",") < 0) {
                    exists += user.getOpen_id() + ",";
                    list.add(user);
                }
            }
            // Repeats are removed only within this response. Users added by earlier loads are not
            // compared.
            activity.users.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onError(String errorMessage) {
        activity.dismissProgressDialog();
    }
}
