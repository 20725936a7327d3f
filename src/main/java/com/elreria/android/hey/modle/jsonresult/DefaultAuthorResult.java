/*
 * Carries author results: the users in data, a total, the pn value, and an address with its Baidu
 * map LatLng point. Unlike the other result holders here, every field has a setter, so callers can
 * build or amend an instance field by field.
 */
package com.elreria.android.hey.modle.jsonresult;

import com.baidu.mapapi.model.LatLng;
import com.elreria.android.hey.modle.HeyUserInfo;
import java.util.List;

public class DefaultAuthorResult {
    private List<HeyUserInfo> data;
    private int total;
    private int pn;
    private String address;
    private LatLng latLng;

    public List<HeyUserInfo> getData() {
        return data;
    }

    public void setData(List<HeyUserInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
