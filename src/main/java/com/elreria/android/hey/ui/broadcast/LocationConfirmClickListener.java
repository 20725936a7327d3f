/*
 * Returns the chosen location to the caller: the address text and the current coordinates go back
 * as RESULT_OK extras, and then the activity finishes.
 */
package com.elreria.android.hey.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreria.android.hey.util.ToastUtil;

class LocationConfirmClickListener implements View.OnClickListener {
    final LocationChooseActivity activity;

    LocationConfirmClickListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String value = activity.addressText.getText().toString();
        // Confirmation is refused when the address is empty, when no coordinates are held yet, or
        // when the text is still the "getting location" placeholder. In that case a toast says the
        // position has not been located and no result is set.
        if (value == null || value.length() <= 0
                || activity.currentLatLng == null
                || ("正在获取位置...".equals(value))) {
            ToastUtil.showToast("还没有定位到您的位置!");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLng", activity.currentLatLng);
        bundle.putString("value", value);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
