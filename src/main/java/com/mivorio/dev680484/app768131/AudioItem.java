/*
 * A Parcelable that holds no state: writeToParcel writes nothing and CREATOR builds a new instance
 * without reading, so a parcel round trip yields a fresh empty object.
 */
package com.mivorio.dev680484.app768131;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
    public final AudioItem createFromParcel(Parcel parcel) {
      return new AudioItem();
    }

    public final AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };

  private AudioItem() {
  }

  public final int describeContents() {
    return 0;
  }

  public final void writeToParcel(Parcel parcel, int flags) {
  }
}
