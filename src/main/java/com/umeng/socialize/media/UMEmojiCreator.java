package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds UMEmoji objects from a Parcel.
 */
final class UMEmojiCreator implements Parcelable.Creator {
  public com.umeng.socialize.media.UMEmoji createFromParcel(Parcel paramParcel) {
    return new UMEmoji(paramParcel);
  }
  
  /**
   * Array slots start null; the caller fills them.
   */
  public UMEmoji[] newArray(int paramInt) {
    return new UMEmoji[paramInt];
  }
}
