/*
 * Shows a map with a single marker at coordinates passed in the intent. EXTRA_TITLE sets the bar
 * title and falls back to a string resource when absent or empty. EXTRA_SEARCH_LAT and
 * EXTRA_SEARCH_LON give the point. The map centers on it at once, then animates to zoom 18, and
 * the MapView is forwarded resume, pause and destroy.
 */
package com.elreria.android.hey.ui.map;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;

public class LocViewerActivity extends BaseAppActivity {

    MapView mapView;
    NavigateBar navigateBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mapView = (MapView) findViewById(R.id.bmapView);
        navigateBar = (NavigateBar) findViewById(R.id.topbar_layout);

        navigateBar.setBackgroundColor(getResources().getColor(R.color.common_bg));
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (TextUtils.isEmpty(title)) {
            navigateBar.setTitleText(getString(R.string.str_title_view_loc));
        } else {
            navigateBar.setTitleText(title);
        }
        navigateBar.setLeftIcon(R.drawable.ic_back, BackClickFactory.create(this));

        // These coordinates are used when an extra is missing. Each extra falls back on its own,
        // so passing only a latitude keeps the default longitude.
        double EXTRA_SEARCH_LAT = 39.963175, EXTRA_SEARCH_LON = 116.400244;
        EXTRA_SEARCH_LAT = getIntent().getDoubleExtra("EXTRA_SEARCH_LAT", EXTRA_SEARCH_LAT);
        EXTRA_SEARCH_LON = getIntent().getDoubleExtra("EXTRA_SEARCH_LON", EXTRA_SEARCH_LON);
        LatLng location = new LatLng(EXTRA_SEARCH_LAT, EXTRA_SEARCH_LON);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        MarkerOptions option = new MarkerOptions().position(location).icon(bitmap);
        mapView.getMap().addOverlay(option);
        // setMapStatus centers the map without animation; the zoom that follows then animates from
        // that center.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(location);
        mapView.getMap().setMapStatus(u);

        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
        mapView.getMap().animateMapStatus(update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
