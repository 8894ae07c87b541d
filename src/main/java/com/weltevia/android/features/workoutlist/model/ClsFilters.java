/*
 * Carries seven public boolean flags and moves them through an Android Parcel as one byte each.
 */
package com.weltevia.android.features.workoutlist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClsFilters implements Parcelable {

  public boolean duration;
  public boolean speed;
  public boolean resistance;
  public boolean incline;
  public boolean trainer;
  public boolean difficulty;
  public boolean status;

  public ClsFilters() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each flag becomes one byte, 1 or 0, and this write order is the format the Parcel
    // constructor reads back.
    dest.writeByte(this.duration ? (byte) 1 : (byte) 0);
    dest.writeByte(this.speed ? (byte) 1 : (byte) 0);
    dest.writeByte(this.resistance ? (byte) 1 : (byte) 0);
    dest.writeByte(this.incline ? (byte) 1 : (byte) 0);
    dest.writeByte(this.trainer ? (byte) 1 : (byte) 0);
    dest.writeByte(this.difficulty ? (byte) 1 : (byte) 0);
    dest.writeByte(this.status ? (byte) 1 : (byte) 0);
  }

  /**
   * Reads the bytes in exactly the order writeToParcel wrote them, and any nonzero byte becomes
   * true. Adding or reordering a field needs the same change in both methods.
   */
  protected ClsFilters(Parcel in) {
    this.duration = in.readByte() != 0;
    this.speed = in.readByte() != 0;
    this.resistance = in.readByte() != 0;
    this.incline = in.readByte() != 0;
    this.trainer = in.readByte() != 0;
    this.difficulty = in.readByte() != 0;
    this.status = in.readByte() != 0;
  }

  /**
   * Android uses this to rebuild single instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<ClsFilters> CREATOR = new Parcelable.Creator<ClsFilters>() {
    @Override
    public ClsFilters createFromParcel(Parcel source) {
      return new ClsFilters(source);
    }

    @Override
    public ClsFilters[] newArray(int size) {
      return new ClsFilters[size];
    }
  };
}
