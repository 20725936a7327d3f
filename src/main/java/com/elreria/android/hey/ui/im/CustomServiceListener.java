/*
 * Reacts to customer-service session events from the Rong IM client by updating the conversation
 * fragment's isRobot and needEvaluate flags and by showing alerts or the rating prompt.
 * onPullEvaluation later passes the flags set by the mode callbacks to showEvaluation, so those
 * earlier events decide how the rating is offered. onQuit and onPullEvaluation do nothing while
 * evaluationShown is set.
 */
package com.elreria.android.hey.ui.im;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.model.CustomServiceMode;

class CustomServiceListener implements ICustomServiceListener {

    final ConversationFragment fragment;

    CustomServiceListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(CustomServiceConfig config) {
        // When the config marks the user as blacklisted, its message is shown through showAlert.
        if (config.isBlack) {
            String msg = config.msg;
            fragment.showAlert(msg, false);
        }

        // With robotSessionNoEva set, needEvaluate is cleared and the list fragment, if attached,
        // gets setNeedEvaluateForRobot(true).
        if (config.robotSessionNoEva) {
            fragment.needEvaluate = false;
            if (fragment.listFragment != null) {
                fragment.listFragment.setNeedEvaluateForRobot(true);
            }
        }
    }

    @Override
    public void onError(int errorCode, String s) {
        fragment.showAlert(s, false);
    }

    @Override
    public void onModeChanged(CustomServiceMode customServiceMode) {
        // Human modes turn robot mode off and require evaluation. No-service mode only clears
        // needEvaluate. Other modes keep both flags, but the list fragment is still told the
        // current robot state.
        if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN) ||
                customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN_FIRST)) {
            fragment.isRobot = false;
            fragment.needEvaluate = true;
        } else if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE)) {
            fragment.needEvaluate = false;
        }

        if (fragment.listFragment != null) {
            fragment.listFragment.setRobotMode(fragment.isRobot);
        }
    }

    @Override
    public void onQuit(String s) {
        if (!fragment.evaluationShown) {
            fragment.showAlert(s, true);
        }
    }

    @Override
    public void onPullEvaluation(String s) {
        if (!fragment.evaluationShown) {
            fragment.showEvaluation(true, s, fragment.isRobot, fragment.needEvaluate);
        }
    }
}
