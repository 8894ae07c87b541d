/*
 * Parcelable list of Product entries kept under the android field, nested in Metadata.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Products implements Parcelable {
    public List<Product> android;

    public static final Parcelable.Creator<Products> CREATOR = new Parcelable.Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel source) {
            return new Products(source);
        }

        @Override
        public Products[] newArray(int size) {
            return new Products[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the element count and then each element with its type, so every Product
        // is parcelled through its own writeToParcel.
        dest.writeList(this.android);
    }

    public Products() {
    }

    protected Products(Parcel in) {
        // The list is created before readList fills it, so a Products read from a Parcel never
        // holds a null list; a null list written out as count -1 comes back empty.
        this.android = new ArrayList<Product>();
        in.readList(this.android, Product.class.getClassLoader());
    }
}
