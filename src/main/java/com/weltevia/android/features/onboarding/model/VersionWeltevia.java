/*
 * Parcelable pair of hard and soft version numbers stored as doubles, nested in Support.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionWeltevia implements Parcelable {
    public double hard;
    public double soft;

    public static final Parcelable.Creator<VersionWeltevia> CREATOR = new Parcelable.Creator<VersionWeltevia>() {
        @Override
        public VersionWeltevia createFromParcel(Parcel source) {
            return new VersionWeltevia(source);
        }

        @Override
        public VersionWeltevia[] newArray(int size) {
            return new VersionWeltevia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // hard is written before soft and the constructor reads them in that order; reordering
        // only one side would swap the two values.
        dest.writeDouble(this.hard);
        dest.writeDouble(this.soft);
    }

    public VersionWeltevia() {
    }

    protected VersionWeltevia(Parcel in) {
        this.hard = in.readDouble();
        this.soft = in.readDouble();
    }
}
