// Stand-in for the IM SDK's io.rong.imlib.ICustomServiceListener: customer-service session events.
package io.rong.imlib;

import io.rong.imlib.model.CustomServiceMode;

public interface ICustomServiceListener {
    void onSuccess(CustomServiceConfig config);

    void onError(int code, String msg);

    void onModeChanged(CustomServiceMode mode);

    void onQuit(String msg);

    void onPullEvaluation(String dialogId);
}
