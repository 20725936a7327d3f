/*
 * Binds a header view that shows a map with one marker and a strip of author avatars. The
 * constructor looks up the three child views, sizes the avatar strip in pixels from
 * density-independent values, caps how many avatars show based on the screen width, initializes
 * the map and stores itself as the view's tag so the holder can be fetched back from the view.
 * showAuthors then centres the map on the result's coordinates, drops a marker there and either
 * fills the avatar strip or hides it.
 */
package com.elreria.android.hey.ui.broadcast;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.elreria.android.hey.R;
import com.elreria.android.hey.modle.jsonresult.DefaultAuthorResult;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.MapUtil;
import com.elreria.android.hey.view.MultiImageLayout;

public class AuthorHeaderHolder {

    public MapView mapView;
    public LinearLayout historyManLayout;
    public MultiImageLayout multiImageLayout;

    public AuthorHeaderHolder(View view) {
        this.mapView = (MapView) view.findViewById(R.id.map_view);
        this.historyManLayout = (LinearLayout) view.findViewById(R.id.history_man_layout);
        this.multiImageLayout = (MultiImageLayout) view.findViewById(R.id.multi_img);
        // Each avatar is 35dp square with a 10dp left margin, converted to pixels for the current
        // display density.
        this.multiImageLayout.setDefaultHeight(DensityUtil.dip2px(AppContext.getApplication(), 35f));
        this.multiImageLayout.setDefaultWidth(DensityUtil.dip2px(AppContext.getApplication(), 35f));
        this.multiImageLayout.setLeftMargin(DensityUtil.dip2px(AppContext.getApplication(), 10f));
        int screenWidth = DensityUtil.getDisplayMetrics(view.getContext()).widthPixels;
        // Integer count of avatar slots that fit across the screen, for example on a 1080px screen
        // at density 3 each slot is 105 + 30 = 135px, giving 8 columns.
        int columnCount = screenWidth / (this.multiImageLayout.getDefaultWidth() + this.multiImageLayout.getLeftMargin());
        // Two slots are held back, so that example shows at most 6 avatars.
        this.multiImageLayout.setMaxShowCount(columnCount - 2);

        MapUtil.initMapView(mapView);
        view.setTag(this);
    }

    public void showAuthors(DefaultAuthorResult result) {
        // A null result leaves the map and the avatar strip exactly as they were.
        if (result != null) {
            MapUtil.centerAt(mapView.getMap(), result.getLatLng());
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.broadcast_map_detail_icon);
            MarkerOptions markerOptions = new MarkerOptions().position(result.getLatLng()).icon(descriptor);
            // The marker is added as a new overlay on top of whatever overlays the map already
            // holds.
            mapView.getMap().addOverlay(markerOptions);

            // Avatars show only for a non-empty list; a null or empty list hides the strip with
            // GONE, which also frees its layout space.
            if (!(result.getData() == null || result.getData().size() <= 0)) {
                String urls [] = new String [result.getData().size()];
                for (int index = 0; index < result.getData().size(); index ++) {
                    urls[index] = result.getData().get(index).getAvatarUrl();
                }
                // The total is the full list size, independent of the maximum shown count set in
                // the constructor.
                multiImageLayout.setTotalCount(result.getData().size());
                multiImageLayout.setImageUrls(urls);
                multiImageLayout.setVisibility(View.VISIBLE);
            } else {
                multiImageLayout.setVisibility(View.GONE);
            }
        }
    }
}
