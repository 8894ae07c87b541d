/*
 * Carries the header data for a category screen: name, link, the header texts, filter settings, a
 * type label and an image set. Category.getHeader fills it. It is parcelable so that it can travel
 * between components. Its Parcel constructor must read fields in the order writeToParcel writes
 * them, after the WelteviaItem fields.
 */
package com.weltevia.android.features.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltevia.android.features.common.data.models.Images;
import com.weltevia.android.features.workoutlist.model.ClsFilters;

public class CategoryHeader extends WelteviaItem implements Parcelable {
    public        String    name;
    public        String    link;
    public        String    linkText;
    public        String    headerTitle;
    public String headerTopCaption;
    public String headerSubtitle;
    public ClsFilters showFilters;
    /**
     * A display label. Category.getHeader sets it from the top caption or from a collection,
     * program or category string.
     */
    public String    type;
    public Images    imageSet;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(linkText);
        dest.writeString(headerTitle);
        dest.writeString(headerTopCaption);
        dest.writeString(headerSubtitle);
        dest.writeParcelable(showFilters, flags);
        dest.writeString(type);
        dest.writeParcelable(imageSet, flags);
    }

    public CategoryHeader() {
    }



    /**
     * Reads in writeToParcel's order. A mismatch would shift the reads for type and imageSet.
     */
    protected CategoryHeader(Parcel in) {
        super(in);
        name = in.readString();
        link = in.readString();
        linkText = in.readString();
        headerTitle = in.readString();
        headerTopCaption = in.readString();
        headerSubtitle = in.readString();
        showFilters = in.readParcelable(ClsFilters.class.getClassLoader());
        type = in.readString();
        imageSet = in.readParcelable(Images.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryHeader> CREATOR = new Creator<CategoryHeader>() {
        @Override
        public CategoryHeader createFromParcel(Parcel in) {
            return new CategoryHeader(in);
        }

        @Override
        public CategoryHeader[] newArray(int size) {
            return new CategoryHeader[ size ];
        }
    };
}
