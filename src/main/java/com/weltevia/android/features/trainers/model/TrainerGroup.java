/*
 * Bundles a group id, its title and its trainers into a Parcelable so a group can pass between
 * Android components. writeToParcel and the Parcel constructor handle the fields in the same
 * order: id, title, trainers.
 */
package com.weltevia.android.features.trainers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltevia.android.features.common.data.models.Trainer;

import java.util.List;

public class TrainerGroup implements Parcelable {

    public String id;

    public String title;

    public List<Trainer> trainers;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(trainers);
    }

    public TrainerGroup() {
    }

    protected TrainerGroup(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // Trainer.CREATOR must read exactly what Trainer writes, because the typed list holds no
        // class names. An empty list comes back empty and a null list comes back as null.
        this.trainers = in.createTypedArrayList(Trainer.CREATOR);
    }

    public static final Parcelable.Creator<TrainerGroup> CREATOR = new Parcelable.Creator<TrainerGroup>() {
        @Override
        public TrainerGroup createFromParcel(Parcel source) {
            return new TrainerGroup(source);
        }

        @Override
        public TrainerGroup[] newArray(int size) {
            return new TrainerGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
