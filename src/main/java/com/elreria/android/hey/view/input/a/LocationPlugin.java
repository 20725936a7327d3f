/*
 * Input plugin with a fixed icon and title. When clicked, it starts the IM library's location
 * provider for the host activity and passes a callback adapter built around this plugin. The
 * listener given at construction is kept for the chosen location, and a click does nothing if no
 * location provider is set.
 */
package com.elreria.android.hey.view.input.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elreria.android.hey.R;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * Plugin that asks the IM location provider for a place and hands the chosen location to the
 * listener.
 */
public class LocationPlugin extends PluginBase {

    public interface InputProviderListener {
        void onLocationSelected(LocationMessage locationMessage);
    }

    /**
     * Package-private, so other classes in this package can read it.
     */
    InputProviderListener listener;

    public LocationPlugin(Activity activity, InputProviderListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.map_cur_location);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        if (RongIM.getLocationProvider() != null) {
            // The callback adapter receives this plugin rather than the listener itself.
            RongIM.getLocationProvider().onStartLocation(getActivity(), new LocationCallbackAdapter(this));
        }
    }
}
