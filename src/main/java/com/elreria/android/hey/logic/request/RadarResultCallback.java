/*
 * Receives loadDiscovery's results as two lists, radar cells and recommended users, or a message
 * when the request fails.
 */
package com.elreria.android.hey.logic.request;

import com.elreria.android.hey.modle.HeyRecommendInfo;
import com.elreria.android.hey.view.radar.RadarCellInfo;

import java.util.ArrayList;

public interface RadarResultCallback {
    void onSuccess(ArrayList<RadarCellInfo> radars, ArrayList<HeyRecommendInfo> heyUserInfos);
    void onRequestError(String message);
}
