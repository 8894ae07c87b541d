/*
 * Parcelable pair of playback limits, timesAllowed and durationLimit, both doubles, carried inside
 * Metadata.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaybackLimit implements Parcelable {
    public double timesAllowed;
    public double durationLimit;

    public static final Parcelable.Creator<PlaybackLimit> CREATOR = new Parcelable.Creator<PlaybackLimit>() {
        @Override
        public PlaybackLimit createFromParcel(Parcel source) {
            return new PlaybackLimit(source);
        }

        @Override
        public PlaybackLimit[] newArray(int size) {
            return new PlaybackLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // timesAllowed goes first and durationLimit second, and the constructor reads them in that
        // order; swapping only one side would silently exchange the two values.
        dest.writeDouble(this.timesAllowed);
        dest.writeDouble(this.durationLimit);
    }

    public PlaybackLimit() {
    }

    protected PlaybackLimit(Parcel in) {
        this.timesAllowed = in.readDouble();
        this.durationLimit = in.readDouble();
    }
}
