/*
 * Carries a call-to-action title and an ordered list of slides as a Parcelable. The title is
 * written first and then the slide list, and they are rebuilt in that same order.
 */
package com.weltevia.android.features.trainers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainerCarousel implements Parcelable {

    public String ctaTitle;

    public List<Slide> slides;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ctaTitle);
        // writeTypedList writes each Slide through its own writeToParcel and stores no class
        // names, so the reader must supply Slide.CREATOR. A null list comes back as null.
        dest.writeTypedList(slides);
    }

    public TrainerCarousel() {
    }

    protected TrainerCarousel(Parcel in) {
        this.ctaTitle = in.readString();
        this.slides = in.createTypedArrayList(Slide.CREATOR);
    }

    public static final Parcelable.Creator<TrainerCarousel> CREATOR = new Parcelable.Creator<TrainerCarousel>() {
        @Override
        public TrainerCarousel createFromParcel(Parcel source) {
            return new TrainerCarousel(source);
        }

        @Override
        public TrainerCarousel[] newArray(int size) {
            return new TrainerCarousel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
