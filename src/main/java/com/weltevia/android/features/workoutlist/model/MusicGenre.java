/*
 * Holds a genre's id and name and parcels them as two strings.
 */
package com.weltevia.android.features.workoutlist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicGenre implements Parcelable {

  public String id;
  public String name;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // id is written before name, and the Parcel constructor reads them in this same order.
    dest.writeString(this.id);
    dest.writeString(this.name);
  }

  public MusicGenre() {
  }

  protected MusicGenre(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
  }

  public static final Parcelable.Creator<MusicGenre> CREATOR = new Parcelable.Creator<MusicGenre>() {
    @Override
    public MusicGenre createFromParcel(Parcel source) {
      return new MusicGenre(source);
    }

    @Override
    public MusicGenre[] newArray(int size) {
      return new MusicGenre[size];
    }
  };
}
