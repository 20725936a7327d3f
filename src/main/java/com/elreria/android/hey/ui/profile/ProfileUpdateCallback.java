/*
 * Handles the result of a profile update started from PickCityActivity. Success dismisses the
 * dialog, shows a toast, posts a RefreshEvent with the current user on the default EventBus and
 * finishes the activity. Failure dismisses the dialog and shows the error, leaving the activity
 * open.
 */
package com.elreria.android.hey.ui.profile;

import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.city.UpdateCallback;
import com.elreria.android.hey.logic.event.RefreshEvent;
import com.elreria.android.hey.util.ToastUtil;
import de.greenrobot.event.EventBus;

class ProfileUpdateCallback implements UpdateCallback {

    final PickCityActivity activity;

    ProfileUpdateCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.dismissProgressDialog();
        ToastUtil.showToast("更新成功");
        EventBus.getDefault().post(new RefreshEvent(
                ServiceLocator.getAuthService().getCurrentUser()));
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        activity.dismissProgressDialog();
        ToastUtil.showToast(error);
    }

}
