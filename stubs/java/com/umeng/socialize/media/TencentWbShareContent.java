/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.TencentWbShareContent (no registry
 * serves that SDK; sharing is not rebuilt): what is shared to Tencent Weibo. It is Parcelable
 * through the app's TencentWbShareContentCreator; the parcel holds text, title and link.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

public class TencentWbShareContent extends BaseShareContent implements Parcelable {

	public static final Parcelable.Creator<TencentWbShareContent> CREATOR = new TencentWbShareContentCreator();

	public TencentWbShareContent() {
	}

	TencentWbShareContent(Parcel in) {
		shareContent = in.readString();
		title = in.readString();
		targetUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shareContent);
		dest.writeString(title);
		dest.writeString(targetUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
