/*
 * Holds one slide as a template string plus a Content payload and turns it into an Android Parcel
 * and back. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.weltevia.android.features.trainers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Slide implements Parcelable {

    public String template;

    public Content attributes;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.template);
        dest.writeParcelable(this.attributes, flags);
    }

    public Slide() {
    }

    protected Slide(Parcel in) {
        this.template = in.readString();
        // Content's class loader is needed so the parceled Content can be rebuilt. A null
        // attributes is written as a null marker and comes back as null.
        this.attributes = in.readParcelable(Content.class.getClassLoader());
    }

    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel source) {
            return new Slide(source);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
