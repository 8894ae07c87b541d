/*
 * Parcelable wrapper for the JSON "global" settings object, so a parsed GlobalValue can travel in
 * Intents or Bundles. writeToParcel and the Parcel constructor must stay in step, each handling
 * only the one nested object.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConfigApp implements Parcelable {
    @SerializedName("global")
    public GlobalValue global;

    public static final Parcelable.Creator<ConfigApp> CREATOR = new Parcelable.Creator<ConfigApp>() {
        @Override
        public ConfigApp createFromParcel(Parcel source) {
            return new ConfigApp(source);
        }

        @Override
        public ConfigApp[] newArray(int size) {
            return new ConfigApp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, so a null global comes back as
        // null.
        dest.writeParcelable(this.global, flags);
    }

    public ConfigApp() {
    }

    protected ConfigApp(Parcel in) {
        // The class loader lets Parcel find GlobalValue's CREATOR from the class name written in
        // writeToParcel.
        this.global = in.readParcelable(GlobalValue.class.getClassLoader());
    }
}
