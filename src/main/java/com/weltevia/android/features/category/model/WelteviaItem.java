/*
 * Holds either a WorkoutClass or a Category and passes between components as a Parcelable. isClass
 * tells the two kinds apart by whether the class is set.
 */
package com.weltevia.android.features.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltevia.android.features.common.data.models.WorkoutClass;

/**
 * An entry of a category's content: either a class or a (sub)category.
 */
public class WelteviaItem implements Parcelable {
    private WorkoutClass cls;
    private Category category;

    public WelteviaItem() {
    }

    /**
     * Reads in the same order writeToParcel writes: the class first, then the category.
     */
    protected WelteviaItem(Parcel in) {
        cls = in.readParcelable(WorkoutClass.class.getClassLoader());
        category = in.readParcelable(Category.class.getClassLoader());
    }

    /**
     * An item with no class reports false, even when it has no category either.
     */
    public boolean isClass() {
        return cls != null;
    }

    public WorkoutClass getCls() {
        return cls;
    }

    public void setCls(WorkoutClass cls) {
        this.cls = cls;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Must stay in step with the Parcel constructor; subclasses write their fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cls, flags);
        dest.writeParcelable(category, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items; newArray only allocates the array.
     */
    public static final Creator<WelteviaItem> CREATOR = new Creator<WelteviaItem>() {
        @Override
        public WelteviaItem createFromParcel(Parcel in) {
            return new WelteviaItem(in);
        }

        @Override
        public WelteviaItem[] newArray(int size) {
            return new WelteviaItem[size];
        }
    };
}
