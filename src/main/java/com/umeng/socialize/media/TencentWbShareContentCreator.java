/*
 * Rebuilds TencentWbShareContent objects from a Parcel during Android unparceling, and each
 * framework callback hands off to a public helper.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

final class TencentWbShareContentCreator implements Parcelable.Creator<TencentWbShareContent> {
    @Override
    public TencentWbShareContent createFromParcel(Parcel in) {
        return buildFromParcel(in);
    }

    @Override
    public TencentWbShareContent[] newArray(int size) {
        return allocateArray(size);
    }

    public TencentWbShareContent buildFromParcel(Parcel in) {
        return new TencentWbShareContent(in);
    }

    public TencentWbShareContent[] allocateArray(int size) {
        // Every slot starts null, so the caller has to fill it.
        return new TencentWbShareContent[size];
    }
}
