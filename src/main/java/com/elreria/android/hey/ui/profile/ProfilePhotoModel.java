package com.elreria.android.hey.ui.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album photo as it travels in a Parcel: its address, caption and height-to-width ratio.
 */
public class ProfilePhotoModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ProfilePhotoModelCreator();

    String photo;

    String descr;

    double ratio;

    ProfilePhotoModel(Parcel in) {
        photo = in.readString();
        descr = in.readString();
        ratio = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo);
        dest.writeString(descr);
        dest.writeDouble(ratio);
    }
}
