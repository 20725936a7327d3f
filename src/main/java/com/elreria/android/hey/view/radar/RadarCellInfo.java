/*
 * Carries one nearby user for the radar: position, profile text, distance, status and the ring it
 * is drawn on. It is built from a HeyBaseOpenIdInfo or read back from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order, and the static helpers compare lists by
 * openId only.
 */
package com.elreria.android.hey.view.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreria.android.hey.modle.HeyBaseOpenIdInfo;

import java.util.Iterator;
import java.util.List;

public class RadarCellInfo implements Parcelable {
    public double latitude;
    public double longitude;

    public String openId;
    public String avatarUrl;
    public String nickname;
    public String gender;
    public String signature;
    public String remark;
    public float distance;
    public int status;

    public RadarCellInfo() {
        super();
    }

    /**
     * Copies only openId, latitude and longitude; the profile strings stay null, and distance,
     * status and ring stay 0 until they are set.
     */
    public RadarCellInfo(HeyBaseOpenIdInfo open) {
        super();
        this.openId = open.getAround_open_id();
        this.latitude = open.getLat();
        this.longitude = open.getLng();
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Picks the radius in RadarView.cellPosition: 0 is the inner ring, 1 the middle and 2 the
     * outer. Any other value keeps innerRadius without the avatar inset.
     */
    public int ring;

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two doubles, six strings, a float and two ints. A field added here must be read at
     * the same position in RadarCellInfo(Parcel), or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(openId);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(signature);
        dest.writeString(remark);
        dest.writeFloat(distance);
        dest.writeInt(status);
        dest.writeInt(ring);
    }


    public static final Creator<RadarCellInfo> CREATOR = new RadarCellInfoCreator();

    /**
     * Reads fields back in exactly the writeToParcel order, ending with status and ring.
     */
    RadarCellInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        openId = in.readString();
        avatarUrl = in.readString();
        nickname = in.readString();
        gender = in.readString();
        signature = in.readString();
        remark = in.readString();
        distance = in.readFloat();
        status = in.readInt();
        ring = in.readInt();
    }


    /**
     * check if two lists of RadarCellInfo contains the same data
     */
    public static boolean sameCells(List<RadarCellInfo> first, List<RadarCellInfo> second) {
        // Null lists never count as the same, not even two nulls.
        if (first == null || second == null)
            return false;
        if (first.size() != second.size())
            return false;
        // Matching is by openId only and runs both ways, so [a, a] against [a, b] fails, because
        // b has no match in the first list.
        for (RadarCellInfo cell : first) {
            if (!containsCell(second, cell))
                return false;
        }
        for (RadarCellInfo cell : second) {
            if (!containsCell(first, cell))
                return false;
        }
        return true;
    }

    /**
     * Scans linearly, comparing openId with equals, and stops at the first match. An empty list
     * gives false, and a null openId on a list item throws a NullPointerException.
     */
    public static boolean containsCell(List<RadarCellInfo> cells, RadarCellInfo cell) {
        boolean contains = false;
        for (RadarCellInfo item : cells) {
            if (item.getOpenId().equals(cell.getOpenId())) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
