/*
 * Lets the user pick a place on a Baidu map and hands it to the IM layer as a LocationMessage. The
 * first location fix centers the map and starts a reverse geocode. Each finished pan or zoom
 * reverse-geocodes the new map center, and each reverse-geocode result rebuilds poiList as a
 * current-position row followed by nearby POIs. poiList is the same list the adapter reads, so
 * callbacks change it in place and then call notifyDataSetChanged. A tap handled by
 * LocItemClickListener calls sendLocation, which delivers the message through RongImManager's
 * location callback and closes the screen.
 */
package com.elreria.android.hey.ui.map;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.elreria.android.hey.R;
import com.elreria.android.hey.RongImManager;
import com.elreria.android.hey.logic.BaseAppActivity;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;

import io.rong.message.LocationMessage;

import java.util.ArrayList;

public class LocSelectActivity extends BaseAppActivity implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    MapView mapView;
    NavigateBar navigateBar;
    ListView listView;
    /**
     * The adapter holds this same instance and row positions index straight into it, so
     * reassigning the field would leave the adapter showing the old list.
     */
    ArrayList<PoiInfo> poiList;
    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private PoiListAdapter adapter;
    /**
     * Only the first fix recenters the map and starts a lookup; later fixes just move the
     * my-location dot, so they don't undo the user's panning.
     */
    private boolean firstLocate = true;
    private MapLocationListener locationListener = new MapLocationListener();
    private PoiSearch poiSearch;
    private boolean searching = false;
    private String searchText = "";

    /**
     * Wraps the coordinates, the name and a static preview-image URI (240x200, zoom 16) in a
     * LocationMessage. The URI puts longitude first: a point at latitude 39.9, longitude 116.4
     * gives center=116.4,39.9, while LocationMessage.obtain takes latitude first. With no location
     * callback registered the message is dropped, but the activity still finishes.
     */
    void sendLocation(LatLng location, String locName) {
        Uri localUri = Uri.parse("http://api.map.baidu.com/staticimage").buildUpon().appendQueryParameter("width", "240").appendQueryParameter("height", "200").appendQueryParameter("zoom", "16").appendQueryParameter("center", String.format("%s,%s", location.longitude, location.latitude)).appendQueryParameter("markers", String.format("%s,%s", location.longitude, location.latitude)).build();
        LocationMessage localLocationMessage = LocationMessage.obtain(location.latitude, location.longitude, locName, localUri);
        if (RongImManager.getInstance().getLocationCallback() != null) {
            RongImManager.getInstance().getLocationCallback().onSuccess(localLocationMessage);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);

        mapView = (MapView) findViewById(R.id.bmapView);
        listView = (ListView) findViewById(R.id.search_lv_result);
        navigateBar = (NavigateBar) findViewById(R.id.topbar_layout);
        navigateBar.setBackgroundColor(getResources().getColor(R.color.common_bg));

        navigateBar.setTitleText("选取位置");
        navigateBar.setLeftIcon(R.drawable.ic_back, BackClickFactory.create(this));

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        // Forward and reverse geocode results both come back to this activity's listener methods.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        // Network positioning only, in bd09ll coordinates, with a fix requested every 1000 ms, so
        // onReceiveLocation keeps firing while the client runs.
        locationClientOption.setOpenGps(false);
        locationClientOption.setCoorType("bd09ll");// 设置坐标类型
        locationClientOption.setScanSpan(1000);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();

        mapView.getMap().setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mapView.getMap().setMyLocationEnabled(true);
        // The end of a pan or zoom triggers onMapStatusChangeFinish, which refreshes the list for
        // the new center.
        mapView.getMap().setOnMapStatusChangeListener(this);


        // Until the first reverse geocode arrives, the list shows one placeholder row reading
        // "[正在定位]" (locating).
        poiList = new ArrayList<PoiInfo>();
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = "[正在定位]";
        poiInfo.address = "";
        poiList.add(poiInfo);
        adapter = new PoiListAdapter(poiList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isStarted check avoids stopping a client that is not running.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        geoCoder.destroy();
        poiSearch.destroy();

        // Later callbacks check for this null mapView, so results that arrive after teardown are
        // skipped.
        mapView.getMap().setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onResume() {
        // MapView needs the activity's resume, pause and destroy forwarded to it.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND returns silently; any other error shows the "no
        // results found" toast.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
            return;
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()) {
                mapView.getMap().clear();

                // POIs without coordinates are dropped so every row can be sent. If all are
                // dropped, the list ends up empty and a toast is shown.
                poiList.clear();
                for (PoiInfo info : poiResult.getAllPoi()) {
                    if (info.location != null) {
                        poiList.add(info);
                    }
                }
                if (poiList.isEmpty()) {
                    showToast("没有搜索到结果");
                } else {
                    // The first POI gets a marker, and the map jumps to it at zoom 18.
                    mapView.getMap().addOverlay(new MarkerOptions().position(poiList.get(0).location).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(poiList.get(0).location, 18);
                    mapView.getMap().setMapStatus(update);
                }

                adapter.notifyDataSetChanged();
            } else {
                showToast("没有搜索到结果");
            }
        } else {
            showToast("没有搜索到结果");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
        } else {
            mapView.getMap().clear();
            mapView.getMap().addOverlay(new MarkerOptions().position(geoCodeResult.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));

            // A forward geocode only places a marker; the reverse lookup that follows fills the
            // list through onGetReverseGeoCodeResult.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(geoCodeResult.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未能找到结果");
        } else {
            // Skips results that arrive after onDestroy has nulled mapView.
            if (mapView == null || mapView.getMap() == null)
                return;
            mapView.getMap().clear();
            mapView.getMap().addOverlay(new MarkerOptions().position(reverseGeoCodeResult.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));

            // A made-up first row, "[当前位置]" (current position), holds the resolved address and
            // coordinates so the user can send the exact center rather than a nearby POI.
            PoiInfo info = new PoiInfo();
            info.address = reverseGeoCodeResult.getAddress();
            info.name = "[当前位置]";
            info.location = reverseGeoCodeResult.getLocation();

            poiList.clear();
            poiList.add(info);
            // Nearby POIs, if any, follow it; the earlier rows, the placeholder included, were
            // cleared above.
            if (reverseGeoCodeResult.getPoiList() != null)
                poiList.addAll(reverseGeoCodeResult.getPoiList());

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // mapStatus.target is the map center once the user stops panning or zooming.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }

    class PoiListAdapter extends BaseAdapter {
        ArrayList<PoiInfo> items;

        @Override
        public Object getItem(int position) {
            return getPoi(position);
        }

        PoiListAdapter(ArrayList<PoiInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public PoiInfo getPoi(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. Its TextViews are
            // cached in a ViewHolder tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loc_select_list, null);
                holder = new ViewHolder();
                holder.addressView = (TextView) convertView.findViewById(R.id.item_loc_select_address);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_loc_select_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.addressView.setText(getPoi(position).address);
            holder.nameView.setText(getPoi(position).name);

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView addressView;
        }
    }

    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after onDestroy find mapView null and are ignored.
            if (location != null && mapView != null) {
                // map view 销毁后不在处理新接收的位置
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mapView.getMap().setMyLocationData(locData);
                if (firstLocate) {
                    firstLocate = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
                    mapView.getMap().animateMapStatus(u);

                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                }
            }
        }
    }
}
