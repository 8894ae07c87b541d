/*
 * Parcelable description of one purchasable product: id, type, period, a local price string and
 * the SkuDetails from the in-app billing library. The four strings are written first and the
 * SkuDetails last, and the Parcel constructor reads them back in that same order.
 */
package com.weltevia.android.features.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.anjlab.android.iab.v3.SkuDetails;

public class Product implements Parcelable {
    public String productId;
    public String type;
    public String period;
    public String localPrice;
    public SkuDetails skuDetails;

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any of the four strings may be unset and reads back as
        // null.
        dest.writeString(this.productId);
        dest.writeString(this.type);
        dest.writeString(this.period);
        dest.writeString(this.localPrice);
        // SkuDetails is written with its class name; a null value reads back as null.
        dest.writeParcelable(this.skuDetails, flags);
    }

    public Product() {
    }

    protected Product(Parcel in) {
        this.productId = in.readString();
        this.type = in.readString();
        this.period = in.readString();
        this.localPrice = in.readString();
        // SkuDetails' class loader is passed so its CREATOR can be resolved from the written class
        // name.
        this.skuDetails = in.readParcelable(SkuDetails.class.getClassLoader());
    }
}
