/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMusic (no registry serves that
 * SDK; sharing is not rebuilt): a piece of music to share, by its address. It is Parcelable
 * through the app's UMusicCreator.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

public class UMusic implements Parcelable {

	public static final Parcelable.Creator<UMusic> CREATOR = new UMusicCreator();

	final String url;

	UMusic(Parcel in) {
		url = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
