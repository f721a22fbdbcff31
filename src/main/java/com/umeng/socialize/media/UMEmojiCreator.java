/*
 * Parcelable creator that rebuilds UMEmoji objects from a Parcel and allocates UMEmoji arrays.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

final class UMEmojiCreator implements Parcelable.Creator<UMEmoji> {
  public UMEmoji createFromParcel(Parcel in) {
    return new UMEmoji(in);
  }
  
  /**
   * Every slot of the returned array starts as null.
   */
  public UMEmoji[] newArray(int size) {
    return new UMEmoji[size];
  }
}
