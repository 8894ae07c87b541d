/*
 * Wraps a list of WorkoutClass items so the whole list can pass through a Parcel.
 */
package com.weltevia.android.features.workoutlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltevia.android.features.common.data.models.WorkoutClass;

import java.util.List;

public class Workouts implements Parcelable {

  public List<WorkoutClass> workouts;

  public Workouts() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each element is written through its own writeToParcel, and a null list is written as a -1
    // marker.
    dest.writeTypedList(this.workouts);
  }

  protected Workouts(Parcel in) {
    // Rebuilds a new ArrayList using WorkoutClass.CREATOR; a list that was null when written comes
    // back as null.
    this.workouts = in.createTypedArrayList(WorkoutClass.CREATOR);
  }

  public static final Parcelable.Creator<Workouts> CREATOR = new Parcelable.Creator<Workouts>() {
    @Override
    public Workouts createFromParcel(Parcel source) {
      return new Workouts(source);
    }

    @Override
    public Workouts[] newArray(int size) {
      return new Workouts[size];
    }
  };
}
