/*
 * Holds a workout's image URLs and an averageColor string, and parcels all five fields in a fixed
 * order.
 */
package com.weltevia.android.features.workoutlist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSet implements Parcelable {

  public String icon;
  public String background;
  public String expandedBackground;
  public String shareable;

  public String averageColor;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Strings are written in field order, and null values survive the round trip through
    // writeString and readString.
    dest.writeString(this.icon);
    dest.writeString(this.background);
    dest.writeString(this.expandedBackground);
    dest.writeString(this.shareable);
    dest.writeString(this.averageColor);
  }

  public ImageSet() {
  }

  /**
   * Must read the five strings in the same order writeToParcel wrote them, or the fields shift.
   */
  protected ImageSet(Parcel in) {
    this.icon = in.readString();
    this.background = in.readString();
    this.expandedBackground = in.readString();
    this.shareable = in.readString();
    this.averageColor = in.readString();
  }

  public static final Parcelable.Creator<ImageSet> CREATOR = new Parcelable.Creator<ImageSet>() {
    @Override
    public ImageSet createFromParcel(Parcel source) {
      return new ImageSet(source);
    }

    @Override
    public ImageSet[] newArray(int size) {
      return new ImageSet[size];
    }
  };
}
