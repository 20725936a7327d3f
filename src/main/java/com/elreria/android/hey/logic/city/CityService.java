/*
 * Carries out the city operations. The server list fetch, the GPS report and the city update are
 * queued as Volley requests through addRequest, each paired with a listener class that parses the
 * reply and calls the given callback. The lookups by id, by cached set and by name read the local
 * database synchronously and call back before returning. When the database throws ApiException,
 * the id and cached lookups show a toast and call onFailure, while the name search only calls
 * onFailure.
 */
package com.elreria.android.hey.logic.city;

import com.android.volley.Request;
import com.android.volley.custom.ParamJsonArrayRequest;
import com.android.volley.custom.ParamJsonRequest;
import com.b.a.a.c.ApiException;
import com.elreria.android.hey.logic.HeaderProvider;
import com.elreria.android.hey.modle.HeyCityInfo;
import com.elreria.android.hey.modle.HeyLog;
import com.elreria.android.hey.util.AppContext;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityService extends HeaderProvider implements CityApi {

	public CityService() {
	}

	// 从服务器获取城市列表
	@Override
	public void fetchCities(final CityListCallback callback) {
		ParamJsonArrayRequest request = new ParamJsonArrayRequest(Request.Method.GET,
				"http://api.service.example/user/cities", null,
				new CityListResponseListener(this, callback),
				new CityListErrorListener(this, callback));
		addRequest(request);
	}

	// 获取本地城市数据
	@Override
	public void loadCachedCities(final CityListCallback callback) {
		List<HeyCityInfo> cities = null;
		try {
			// The cached set is a fixed list of five city ids read from the database; no network
			// call is made.
			cities = DbManager.getInstance(AppContext.getApplication())
					.findCitiesByIds(
							new int[] { 66, 84, 240, 1432, 2623 });

			// The callback must be non-null here because it is called directly.
			callback.onCitiesLoaded(cities);
		} catch (ApiException e) {
			ToastUtil.showToast(e.getMessage());

			callback.onFailure(e.getMessage());
		}
	}

	// 按城市id 获取城市信息
	@Override
	public void loadCitiesByIds(final int[] cids, final CityListCallback callback) {
		List<HeyCityInfo> cities = null;
		try {
			cities = DbManager.getInstance(AppContext.getApplication())
					.findCitiesByIds(cids);

			callback.onCitiesLoaded(cities);
		} catch (ApiException e) {
			ToastUtil.showToast(e.getMessage());

			callback.onFailure(e.getMessage());
		}
	}

	@Override
	public void findCity(String city, final CityByIdCallback callback) {
		List<HeyCityInfo> matchedCities = null;
		try {
			matchedCities = DbManager.getInstance(AppContext.getApplication())
					.searchCitiesByName(city);

			callback.onCityLoaded(matchedCities);

		} catch (ApiException e) {

			callback.onFailure(e.getMessage());
		}
	}

	@Override
	public void reportGpsCity(List<HeyCityInfo> gpsCities,
			final GpsCallback callback) {
		List<JSONObject> jsonObjects = new ArrayList<JSONObject>();
		// Each position becomes an object with lat, lng and time as strings; for example, two
		// fixes yield a two-element array, which is serialized into the cities parameter.
		for (int i = 0; i < gpsCities.size(); i++) {
			HeyCityInfo gpsCity = gpsCities.get(i);
			HashMap<String, String> map = new HashMap<>();
			map.put("lat", "" + gpsCity.getLatitude());
			map.put("lng", "" + gpsCity.getLongitude());
			map.put("time", "" + gpsCity.getTime());
			JSONObject jsonObject = new JSONObject(map);
			jsonObjects.add(jsonObject);
		}
		JSONArray jsonArray = new JSONArray(jsonObjects);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cities", jsonArray.toString());
		// manual is fixed at "0" for this request.
		params.put("manual", "0");
		ParamJsonRequest request = buildGpsRequest(params, callback);
		addRequest(request);
	}

	@Override
	public void updateCities(final List<HeyCityInfo> cityList, String flag,
			final UpdateCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();

		List<Integer> citiIds = new ArrayList<Integer>();
		// Only city ids are sent: for example, cities with ids 3 and 7 become the string [3,7] in
		// the cities parameter, sent alongside the status flag.
		for (HeyCityInfo city : cityList) {
			citiIds.add(city.getCity_id());
		}
		JSONArray jsonArray = new JSONArray(citiIds);
		params.put("cities", jsonArray.toString());
		params.put("status", flag);

		HeyLog.newLog("更新城市");
		// Updates use PUT on the same /user/city path that GPS reports POST to.
		ParamJsonRequest request = new ParamJsonRequest(Request.Method.PUT,
				this.getBaseUrl() + "/user/city", params,
				new CityUpdateResponseListener(this, callback),
				new CityUpdateErrorListener(this, callback));
		addRequest(request);
	}

	private ParamJsonRequest buildGpsRequest(Map<String, String> inMap,
			final GpsCallback callback) {
		final Map<String, String> params = inMap;
		System.out.println("add GPS params=" + params);
		ParamJsonRequest request = new ParamJsonRequest(Request.Method.POST,
				this.getBaseUrl() + "/user/city", params,
				new GpsResponseListener(this, callback),
				new GpsRequestErrorListener(this, callback));
		return request;
	}
}
