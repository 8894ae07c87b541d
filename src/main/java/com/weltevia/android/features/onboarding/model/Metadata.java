/*
 * Parcelable bundle of app metadata: visit-id limits, an experiment name, and nested Support,
 * ConfigApp, PlaybackLimit and Products objects. writeToParcel and the Parcel constructor must
 * handle fields in the same order, which differs from declaration order: the four nested objects
 * first, then the two ints, then the string. A new field has to go at the same position in both
 * methods.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Metadata implements Parcelable {
    public int visitIdRefreshThreshold;
    public int visitIdMaxCount;
    public String contentTestExperimentName;
    public Support support;
    @SerializedName("config")
    public ConfigApp config;
    public PlaybackLimit playbackLimit;
    public Products products;

    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel source) {
            return new Metadata(source);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written together with its class name, so any of the four may be
        // null and reads back as null.
        dest.writeParcelable(this.support, flags);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.playbackLimit, flags);
        dest.writeParcelable(this.products, flags);
        dest.writeInt(this.visitIdRefreshThreshold);
        dest.writeInt(this.visitIdMaxCount);
        dest.writeString(this.contentTestExperimentName);
    }

    public Metadata() {
    }

    /**
     * Reads mirror writeToParcel exactly; if one side were reordered, every later value would be
     * read from the wrong bytes, such as an int taken from string data.
     */
    protected Metadata(Parcel in) {
        this.support = in.readParcelable(Support.class.getClassLoader());
        this.config = in.readParcelable(ConfigApp.class.getClassLoader());
        this.playbackLimit = in.readParcelable(PlaybackLimit.class.getClassLoader());
        this.products = in.readParcelable(Products.class.getClassLoader());
        this.visitIdRefreshThreshold = in.readInt();
        this.visitIdMaxCount = in.readInt();
        this.contentTestExperimentName = in.readString();
    }
}
