/*
 * Holds a carousel slide's title, subtitle and image, and moves them through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (title, subtitle,
 * image), or values land in the wrong fields. CREATOR rebuilds instances from a Parcel.
 */
package com.weltevia.android.features.trainers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The attributes of a trainer carousel slide, laid out by the slide's template.
 */
public class Content implements Parcelable {
    public String title;
    public String subtitle;
    public String image;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so missing fields stay null
        // after the round trip.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.image);
    }

    public Content() {
    }

    protected Content(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.image = in.readString();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
