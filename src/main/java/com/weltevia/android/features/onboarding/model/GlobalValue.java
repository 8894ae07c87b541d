/*
 * Parcelable holder for a single hasFreeShare flag, nested inside ConfigApp under the JSON
 * "global" key.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalValue implements Parcelable {
    public boolean hasFreeShare;

    public static final Parcelable.Creator<GlobalValue> CREATOR = new Parcelable.Creator<GlobalValue>() {
        @Override
        public GlobalValue createFromParcel(Parcel source) {
            return new GlobalValue(source);
        }

        @Override
        public GlobalValue[] newArray(int size) {
            return new GlobalValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false, matching the read in the
        // Parcel constructor.
        dest.writeByte(this.hasFreeShare ? (byte) 1 : (byte) 0);
    }

    public GlobalValue() {
    }

    protected GlobalValue(Parcel in) {
        // Any nonzero byte reads back as true, so only 0 gives false.
        this.hasFreeShare = in.readByte() != 0;
    }
}
