/*
 * Lets the user pick a place on a Baidu map and shows its district and street in an address bar.
 * On creation it applies a custom map style, wires the navigation bar, turns on the my-location
 * layer, creates the reverse geocoder, starts the location client and prepares a city POI search
 * with its result list. The first fix that carries an address stops the client, centres the map at
 * zoom 18 and asks the geocoder for that point's address. A long press on the map instead drops a
 * single marker and reverse-geocodes the pressed point. Each successful reverse-geocode result
 * sets currentLatLng and the address text, while city, taken from the fix, scopes searchPoi.
 */
package com.elreria.android.hey.ui.broadcast;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.dennis.logic.BaseActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.view.EditTextWithDelete;
import com.elreria.android.hey.view.NavigateBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own long-press and geocoder listener; every other UI callback is a separate
 * listener object constructed with this activity, which is why many fields and methods are
 * package-visible.
 */
public class LocationChooseActivity extends BaseActivity implements BaiduMap.OnMapLongClickListener, OnGetGeoCoderResultListener {
    MapView mapView;
    NavigateBar navBar;
    TextView addressText;
    LinearLayout loadingLayout;
    RelativeLayout searchLayout;
    ImageView deleteView;
    ImageView backView;
    EditTextWithDelete searchEdit;
    ListView listView;
    PoiAdapter adapter;

    /**
     * The same list instance is handed to PoiAdapter in initListView, so any change to it shows
     * only after notifyDataSetChanged, as clearPois does.
     */
    ArrayList<PoiInfo> poiList;
    /**
     * Last point resolved by the location fix or a successful reverse geocode; null until one of
     * them arrives.
     */
    LatLng currentLatLng;
    /**
     * Assigned only from the location fix, so it stays null until the first usable fix comes in.
     */
    String city;

    /*
	 * GeoCoder，用于将坐标转换为地址描述
	 */
    GeoCoder geoCoder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		/* 设置自定义样式文件的完整路径 */
        String bdmapDir = DbManager.getBdmapDir(this);
        // The style path is set before setContentView so it is already in place when the layout
        // creates the MapView; a failure is only logged and the map keeps its default style.
        String customMapStylePath = bdmapDir + "/custom_config";
        try {
            MapView.setCustomMapStylePath(customMapStylePath);
        } catch (Exception e) {
            Log.i("---- initMapView", e.getMessage());
        }
        setContentView(R.layout.activity_location_choose);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        navBar = (NavigateBar) findViewById(R.id.topbar_layout);
        mapView = (MapView) findViewById(R.id.mapView);
        addressText = (TextView) findViewById(R.id.txtAddress);
        findViewById(R.id.addressLayout).setOnClickListener(new LocationAddressClickListener(this));
        // initMap and initGeoCoder run before startLocation because the location callback uses
        // both the map and geoCoder; searchLayout exists only after initSearchViews, which
        // onBackPressed relies on.
        initNavigateBar();
        initMap();
        initGeoCoder();
        startLocation();
        initPoiSearch();
        initSearchViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to follow the activity's resume and pause so it can start and stop its
        // own rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is also removed here because the receiver unregisters itself only after a
        // usable fix; the location layer is turned off before the MapView itself is destroyed.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        geoCoder.destroy();
        poiSearch.destroy();
        mapView.getMap().setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Empties the shared list in place and refreshes the adapter so the empty view shows.
     */
    final void clearPois() {
        poiList.clear();
        adapter.notifyDataSetChanged();
    }

    private PoiSearch poiSearch;

    private void initPoiSearch() {
        // 初始化搜索模块，注册搜索事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back closes the search overlay first and leaves the screen only when the overlay is not
        // visible.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void initSearchViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        searchLayout.setOnTouchListener(new LocationTouchListener(this));
        backView = (ImageView) findViewById(R.id.back);
        deleteView = (ImageView) findViewById(R.id.delete);
        deleteView.setOnClickListener(new LocationSearchClearClickListener(this));
        backView.setOnClickListener(new LocationLocateClickListener(this));
        searchEdit = (EditTextWithDelete) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        initListView();
    }

    float zoom;
    float lastZoom = 0.0F;

    /**
     * A null keyword sends no query; page goes straight to pageNum, and results come back
     * asynchronously through the PoiSearchResultListener registered in initPoiSearch.
     */
    public void searchPoi(String city, String keyword, int page) {
        if (keyword == null) {
            return;
        }
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageNum(page));
    }

    final void showSearch() {
        searchLayout.setVisibility(View.VISIBLE);
        // Puts the cursor after any text the field already holds.
        searchEdit.setSelection(searchEdit.length());
    }

    final void hideSearch() {
        searchLayout.setVisibility(View.GONE);
        // The keyboard is hidden through searchEdit, the field that had input focus.
        SoftInputUtils.hideSoftInput(searchEdit, getApplicationContext());
    }

    private void initNavigateBar() {
        navBar.setLeftIcon(R.drawable.ic_back, new LocationCloseClickListener(this));
        // The right-hand confirm action is handled by LocationConfirmClickListener.
        navBar.setRightText("确定", new LocationConfirmClickListener(this));
        navBar.setTitleText("选择位置");
    }

    private void initMap() {
		/* 隐藏缩放控件 */
        hideZoomControls(mapView);
		/* 开启地图的定位图层 */
        mapView.getMap().setMyLocationEnabled(true);
        mapView.getMap().setOnMapLongClickListener(this);
        mapView.getMap().setOnMapTouchListener(new LocationMapTouchListener(this));
    }

    private void hideZoomControls(MapView mapView) {
        // Only direct children of the MapView are checked; any ZoomControls found among them is
        // hidden.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
            }
        }
    }

    LatLng getMapCenter(MapView mapView) {
        // targetScreen is the screen point the map status is centred on, and the projection turns
        // it into a latitude and longitude.
        Point mCenterPoint = mapView.getMap().getMapStatus().targetScreen;
        // 获得中心点的经纬坐标
        LatLng mCenterLatLng = mapView.getMap().getProjection()
                .fromScreenLocation(mCenterPoint);
        return mCenterLatLng;
    }

    void reverseGeocodeAt(LatLng location) {
        // Shows a placeholder and the loading overlay; onGetReverseGeoCodeResult hides the overlay
        // when a result arrives without error.
        showAddress("正在获取位置...", null);
        loadingLayout.setVisibility(View.VISIBLE);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(location));
    }

    private void initGeoCoder() {
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Created lazily in startLocation and released in onDestroy.
     */
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new LocationReceiver();

    /**
     * 开始定位
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        // 设置定位监听
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        locationClient.setLocOption(buildLocationOption());
        // With a 1000 ms scan span the client keeps reporting once a second until the receiver
        // stops it.
        locationClient.start();
    }


    /**
     * 构造定位参数
     */
    private LocationClientOption buildLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // bd09ll coordinates match the Baidu map, so a fix can be placed on it directly.
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setScanSpan(1000);  // 设置发起定位请求的间隔时间为1000ms
        // Address data is required: the receiver ignores any fix whose address string is null.
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setOpenGps(true); // 设置是否使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        return option;
    }

    // 长按地图：标记该点并反查地址
    @Override
    public void onMapLongClick(LatLng latLng) {
        if (latLng == null) {
            Log.e(getClass().getName(), "onMapLongClick 获取地图上经纬度为空");
            return;
        }
        Log.i("-- location ", latLng.toString() + "," + latLng.longitude);
        // addMarker clears the map first, so only the latest long-pressed point stays marked.
        addMarker(mapView.getMap(),
                latLng,
                BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_marka));
        // Unlike reverseGeocodeAt, no placeholder or loading overlay is shown for a long press.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result only a toast appears; the address text and currentLatLng keep
        // their previous values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址获取失败..
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            currentLatLng = result.getLocation();
            showAddress(result.getAddressDetail().district, result.getAddressDetail().street);
            loadingLayout.setVisibility(View.GONE);
            // Nearby POIs are only written to the log here; they are not added to poiList.
            List<PoiInfo> pois = result.getPoiList();
            if (pois != null) {
                StringBuilder builder = new StringBuilder();
                for (PoiInfo info : pois) {
                    String s = "name=" + info.name + ",address=" + info.address + ",type" + info.type;
                    builder.append(s + "\n");
                }
                Log.i("--- onGetReverseGeoCodeResult", builder.toString());
            }
        }
    }

    /**
     * A street that is null, empty or the literal text "null" leaves just the district; otherwise
     * both are joined with no separator, so a district "X" and street "Y" show as "XY".
     */
    private void showAddress(String district, String streetName) {
        String address;
        if (streetName == null || "".equals(streetName) || "null".equals(streetName)) {
            address = district;
        } else {
            address = district + streetName;
        }
        addressText.setText(address);
    }

    private void addMarker(BaiduMap baiduMap, LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        // clear removes every overlay on the map, not only an earlier marker.
        baiduMap.clear();
        // A null icon falls back to the current-location drawable.
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_cur_location);
        }
        // build MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor);
        // add Marker
        baiduMap.addOverlay(options);
    }

    /**
     * 移动地图中心点到指定坐标
     */
    void moveTo(BaiduMap baiduMap, LatLng latLng) {
        // Zoom 18 matches the level the location receiver uses when it centres the map.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 18);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.emptyView));
        listView.setOnItemClickListener(new PoiItemClickListener(this));
        initPoiList();
        // The adapter gets the same list object that clearPois and the search results work on.
        adapter = new PoiAdapter(this, poiList);
        listView.setAdapter(adapter);
    }

    private void initPoiList() {
        poiList = new ArrayList<PoiInfo>();
    }

    /**
     * Reads straight from the list passed in, so its row count always follows that list's current
     * size.
     */
    class PoiAdapter extends BaseAdapter {
        ArrayList<PoiInfo> pois;
        Context context;

        @Override
        public Object getItem(int position) {
            return getPoi(position);
        }

        PoiAdapter(Context context, ArrayList<PoiInfo> pois) {
            this.context = context;
            this.pois = pois;
        }

        @Override
        public int getCount() {
            return pois.size();
        }

        public PoiInfo getPoi(int position) {
            return pois.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder as a tag, set by the PoiViewHolder
            // constructor, so its views are not looked up again.
            PoiViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.searc_position_item, null);
                holder = new PoiViewHolder(convertView);
            } else {
                holder = (PoiViewHolder) convertView.getTag();
            }
            PoiInfo info = getPoi(position);
            holder.titleView.setText(info.name);
            holder.descView.setText(info.address);
            return convertView;
        }

        class PoiViewHolder {
            TextView titleView, descView;

            PoiViewHolder(View v) {
                titleView = (TextView) v.findViewById(R.id.titleView);
                descView = (TextView) v.findViewById(R.id.descView);
                // Storing the holder on the row is what lets getView reuse it when the row is
                // recycled.
                v.setTag(this);
            }
        }
    }

    /**
     * 实现定位回调
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation mapLocation) {
            // Builds a diagnostic log entry; only the fields that fit the result type are added.
            StringBuffer sb = new StringBuffer(256);
            sb.append(" onReceiveLocation time : ");
            sb.append(mapLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(mapLocation.getLocType());
            sb.append("\nlatitude : ");
            sb.append(mapLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(mapLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(mapLocation.getRadius());
            if (mapLocation.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(mapLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(mapLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(mapLocation.getAltitude());
                sb.append("\ndirection : ");
                sb.append(mapLocation.getDirection());
                sb.append("\naddr : ");
                sb.append(mapLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (mapLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(mapLocation.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(mapLocation.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (mapLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (mapLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (mapLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (mapLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            Log.i("BaiduLocationApiDem", sb.append("\nlocationdescribe : ").toString());
            // A fix without an address string is skipped, and the client keeps running until a fix
            // with one arrives.
            if (mapLocation == null || mapView == null || mapLocation.getAddrStr() == null)
                return;

            // Stopping after the first usable fix makes positioning one-shot, so later fixes
            // cannot re-centre the map after the user moves it.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            showAddress(mapLocation.getAddress().district, mapLocation.getAddress().street);
            loadingLayout.setVisibility(View.GONE);
            // The accuracy circle uses the fix radius, while the heading is fixed at 100.
            MyLocationData locationData = new MyLocationData.Builder()//
                    .accuracy(mapLocation.getRadius())//
                    .direction(100)//
                    .latitude(mapLocation.getLatitude())//
                    .longitude(mapLocation.getLongitude())//
                    .build();

            mapView.getMap().setMyLocationData(locationData);
            LatLng latLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(latLng, 18);
            mapView.getMap().animateMapStatus(u);
            city = mapLocation.getCity();
            currentLatLng = latLng;
            // The geocoder result then replaces the address shown here and sets currentLatLng
            // again from its own location.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }
}
