/*
 * Parcelable wrapper for the version requirements found under the JSON "android" key, nested in
 * Metadata.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Support implements Parcelable {
    /**
     * The annotation, not the field name, decides which JSON key fills this field.
     */
    @SerializedName("android")
    public VersionWeltevia versionWeltevia;

    public static final Parcelable.Creator<Support> CREATOR = new Parcelable.Creator<Support>() {
        @Override
        public Support createFromParcel(Parcel source) {
            return new Support(source);
        }

        @Override
        public Support[] newArray(int size) {
            return new Support[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nested VersionWeltevia is written; it may be null and reads back as null.
        dest.writeParcelable(this.versionWeltevia, flags);
    }

    public Support() {
    }

    protected Support(Parcel in) {
        this.versionWeltevia = in.readParcelable(VersionWeltevia.class.getClassLoader());
    }
}
