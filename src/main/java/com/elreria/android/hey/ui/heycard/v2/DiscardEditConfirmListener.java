package com.elreria.android.hey.ui.heycard.v2;

import android.content.Intent;
import android.view.View;

/**
 * Handles the back button of the card editing page.
 */
class DiscardEditConfirmListener implements View.OnClickListener {

    final HeyCardProcessActivity activity;

    DiscardEditConfirmListener(HeyCardProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a result is expected the page just closes. Otherwise HeyCardActivity is reopened
        // with the same user and conversation type before finishing.
        if (activity.returnResult) {
            //直接关闭当前页面
            activity.finish();
        } else {
            //返回时重新进入 HeyCardActivity
            Intent intent = new Intent(activity, HeyCardActivity.class);
            intent.putExtra("KEY_USER_ID", activity.userId);
            intent.putExtra("KEY_CONVERSATION_TYPE", activity.conversationType);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
