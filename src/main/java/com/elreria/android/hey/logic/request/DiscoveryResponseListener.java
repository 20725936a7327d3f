/*
 * Builds the radar's cell list and a separate recommendation list from a discovery response. After
 * the client's error check, the "ble" array yields near users together with their surrounding
 * users, and "coords" yields far users. Each user is wrapped as a RadarCellInfo with a ring and a
 * distance, while "latest" maps to HeyRecommendInfo. Both lists go to
 * RadarResultCallback.onSuccess, and any failure goes to onRequestError.
 */
package com.elreria.android.hey.logic.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.elreria.android.hey.modle.HeyBaseOpenIdInfo;
import com.elreria.android.hey.modle.HeyBltOpenIdInfo;
import com.elreria.android.hey.modle.HeyGpsOpenIdInfo;
import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.modle.HeySubBltOpenIdInfo;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class DiscoveryResponseListener implements Response.Listener<JSONObject> {

	final HeyApiClient client;
	final RadarResultCallback callback;

	DiscoveryResponseListener(final HeyApiClient client,
			final RadarResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		Log.i("---discoveryUsers--", response.toString());
		final String errmsg = client.getErrorMessage(response);
		try {
			if (!TextUtils.isEmpty(errmsg)) {
				if (callback != null) {
					callback.onRequestError(errmsg);
				}
			} else {
				Gson gson = new Gson();
				ArrayList<HeyBaseOpenIdInfo> bltOpenIdUsers = null;
				ArrayList<HeyGpsOpenIdInfo> gpsOpenIdUsers = null;
				ArrayList<HeyRecommendInfo> recommendUsers = null;
				// Cells are appended in a fixed order: each Bluetooth user is followed directly by
				// its surrounding users, then come all GPS users. For example, two BLE users with
				// one neighbour each plus three GPS users give seven cells in that order.
				ArrayList<RadarCellInfo> mDiscoverUsersNear = new ArrayList<RadarCellInfo>();

				// isNull is true both for a missing key and for a JSON null, so either case skips
				// this group.
				if (!response.isNull("ble")) {
					Type listType = new BltInfoListType(this).getType();
					bltOpenIdUsers = gson.fromJson(
							response.getString("ble").trim(), listType);
					if (bltOpenIdUsers != null) {
						for (int i = 0; i < bltOpenIdUsers.size(); i++) {
							// The elements are HeyBltOpenIdInfo because BltInfoListType drives the
							// mapping, so the casts below hold despite the base-type declaration.
							// The near distance comes from getDb.
							RadarCellInfo userNear = new RadarCellInfo(
									bltOpenIdUsers.get(i));
							// 设置类型为近场用户
							userNear.setRing(0);
							// 设置距离
							userNear.setDistance(((HeyBltOpenIdInfo) bltOpenIdUsers.get(i))
									.getDb());
							mDiscoverUsersNear.add(userNear);
							if (((HeyBltOpenIdInfo) bltOpenIdUsers.get(i))
									.getArounds() != null) {
								// 周边用户
								for (HeySubBltOpenIdInfo subUser : ((HeyBltOpenIdInfo) bltOpenIdUsers
										.get(i)).getArounds()) {
									// 周边用户
									RadarCellInfo subUserNear = new RadarCellInfo(
											subUser);
									// 设置类型为周边用户
									subUserNear.setRing(1);
									// 设置距离
									subUserNear.setDistance(subUser.getDb());
									mDiscoverUsersNear.add(subUserNear);
								}
							}
						}
					}
				}
				
				if (!response.isNull("coords")) {
					Type listType = new GpsInfoListType(this).getType();
					gpsOpenIdUsers = gson.fromJson(
							response.getString("coords").trim(), listType);
					if (gpsOpenIdUsers != null) {
						// 远场用户
						for (HeyGpsOpenIdInfo gpsOpenIdUser : gpsOpenIdUsers) {
							final RadarCellInfo radarUser = new RadarCellInfo(gpsOpenIdUser);
							// Ring 2 marks far users, whose distance comes from getDistance rather
							// than getDb.
							radarUser.setRing(2);
							radarUser.setDistance(gpsOpenIdUser.getDistance());
							mDiscoverUsersNear.add(radarUser);
						}
					}
				}
				
				// recommendUsers stays null when "latest" is absent or null, so the callback can
				// receive a null second list.
				if (!response.isNull("latest")) {
					Type listType = new RecommendListType(this).getType();
					recommendUsers = gson.fromJson(
							response.getString("latest").trim(), listType);
				}
				if (callback != null) {
					callback.onSuccess(mDiscoverUsersNear, recommendUsers);
				}
			}
		} catch (Exception e) {
			// One catch covers every mapping step, so a failure in any group loses the whole
			// response and no partial list reaches onSuccess.
			if (callback != null) {
				callback.onRequestError(e.getMessage());
			}
			e.printStackTrace();
		}
	}
}
