// Stand-in for the IM SDK's io.rong.imkit.widget.provider.LocationInputProvider: the input-bar
// plugin that asks the app's location provider for a place and sends it to the conversation on
// screen.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return new ColorDrawable(Color.GRAY);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        final Conversation conversation = getCurrentConversation();
        if (provider == null || conversation == null) {
            return;
        }
        provider.onStartLocation(getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage location) {
                RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(),
                        conversation.getConversationType(), location), null, null, null);
            }

            @Override
            public void onFailure(String message) {
                RLog.e("LocationInputProvider", message);
            }
        });
    }
}
