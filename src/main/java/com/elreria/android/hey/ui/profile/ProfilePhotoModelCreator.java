/*
 * A Parcelable.Creator that rebuilds ProfilePhotoModel through its Parcel constructor and
 * allocates typed arrays. It implements the raw interface, so the Object-returning methods
 * delegate to typed helpers.
 */
package com.elreria.android.hey.ui.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfilePhotoModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createPhotoArray(size);
    }

    public ProfilePhotoModel fromParcel(Parcel in) {
        return new ProfilePhotoModel(in);
    }

    public ProfilePhotoModel[] createPhotoArray(int size) {
        return new ProfilePhotoModel[size];
    }
}
