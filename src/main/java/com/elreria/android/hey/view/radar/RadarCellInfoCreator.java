/*
 * Parcelable creator that rebuilds each RadarCellInfo through its Parcel constructor and makes
 * typed arrays of the requested size.
 */
package com.elreria.android.hey.view.radar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds radar cells written to a Parcel.
 */
class RadarCellInfoCreator implements Parcelable.Creator<RadarCellInfo> {

    @Override
    public RadarCellInfo createFromParcel(Parcel source) {
        return new RadarCellInfo(source);
    }

    @Override
    public RadarCellInfo[] newArray(int size) {
        // The new array's elements are all null.
        return new RadarCellInfo[size];
    }
}
