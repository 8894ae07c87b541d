/*
 * Wraps a list of trainer groups as a Parcelable. Parceling it recurses into each TrainerGroup
 * and, through that, into each Trainer.
 */
package com.weltevia.android.features.trainers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainerHome implements Parcelable {

    public List<TrainerGroup> trainerGroups;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only field, so the parcel holds just its length marker and each group in
        // order.
        dest.writeTypedList(trainerGroups);
    }

    public TrainerHome() {
    }

    protected TrainerHome(Parcel in) {
        this.trainerGroups = in.createTypedArrayList(TrainerGroup.CREATOR);
    }

    public static final Parcelable.Creator<TrainerHome> CREATOR = new Parcelable.Creator<TrainerHome>() {
        @Override
        public TrainerHome createFromParcel(Parcel source) {
            return new TrainerHome(source);
        }

        @Override
        public TrainerHome[] newArray(int size) {
            return new TrainerHome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
