/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMEmoji (no registry serves that
 * SDK; sharing is not rebuilt): an emoji image to share, by its address. It is Parcelable through
 * the app's UMEmojiCreator.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

public class UMEmoji implements Parcelable {

	public static final Parcelable.Creator<UMEmoji> CREATOR = new UMEmojiCreator();

	final String url;

	UMEmoji(Parcel in) {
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
