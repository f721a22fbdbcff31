/*
 * Rebuilds UMusic objects from a Parcel during Android unparceling, and each framework callback
 * hands off to a public helper.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

final class UMusicCreator implements Parcelable.Creator<UMusic> {
    @Override
    public UMusic createFromParcel(Parcel in) {
        return buildFromParcel(in);
    }

    @Override
    public UMusic[] newArray(int size) {
        return allocateArray(size);
    }

    public UMusic buildFromParcel(Parcel in) {
        // The UMusic(Parcel) constructor does the field reads, which must follow the order the
        // data was written.
        return new UMusic(in);
    }
    
    public UMusic[] allocateArray(int size) {
        return new UMusic[size];
    }
}
