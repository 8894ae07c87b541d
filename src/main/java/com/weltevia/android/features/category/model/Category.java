/*
 * Holds one content category as the app passes it between screens: display text, link, images,
 * child items, an optional parent and a position. Small helpers read the images and the filter
 * settings. getHeader copies the display fields into a CategoryHeader and picks its type label.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * each after the WelteviaItem fields handled by the super call.
 */
package com.weltevia.android.features.category.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weltevia.android.R;
import com.weltevia.android.features.common.data.models.Images;
import com.weltevia.android.features.workoutlist.model.ClsFilters;
import com.weltevia.android.util.Strings;

import java.util.List;

public class Category extends WelteviaItem implements Parcelable {
    public String          id;
    public String          name;
    public boolean         showHeader;
    public boolean         hasSubCategories;
    public String          link;
    public String          linkText;
    public String          headerTitle;
    public String          headerTopCaption;
    public String          headerSubtitle;
    public ClsFilters      showFilters;
    public Images          images;
    public List<WelteviaItem> children;
    public boolean         showClassType;
    public String          created;
    public Category        parentCategory;
    /**
     * Starts at -1 for instances made with the no-argument constructor. The Parcel constructor
     * replaces it with whatever value was written.
     */
    public int             position      = -1;
    public boolean         getAvailableContent;

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added or moved in
     * only one of the two, every later read lands on the wrong data. Each boolean is one byte, and
     * any nonzero byte means true.
     */
    protected Category(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        showHeader = in.readByte() != 0;
        hasSubCategories = in.readByte() != 0;
        link = in.readString();
        linkText = in.readString();
        headerTitle = in.readString();
        headerTopCaption = in.readString();
        headerSubtitle = in.readString();
        showFilters = in.readParcelable(ClsFilters.class.getClassLoader());
        images = in.readParcelable(Images.class.getClassLoader());
        // Built with WelteviaItem.CREATOR so that it pairs with the writeTypedList call in
        // writeToParcel.
        children = in.createTypedArrayList(WelteviaItem.CREATOR);
        showClassType = in.readByte() != 0;
        created = in.readString();
        // The parent is nested as a whole Category, so a chain of parents is read recursively
        // until a null parent is reached.
        parentCategory = in.readParcelable(Category.class.getClassLoader());
        position = in.readInt();
        getAvailableContent = in.readByte() != 0;
    }

    public Category() {

    }

    /**
     * Returns the same value as backUrl.
     */
    public String expandedUrl() {
        return backUrl();
    }

    /**
     * Returns null, never the raw value, when images is missing or Strings.notEmpty rejects the
     * background.
     */
    public String backUrl() {
        return (images != null && Strings.notEmpty(images.getBackground())) ? images.getBackground() : null;
    }

    public String iconUrl() {
        return (images != null && Strings.notEmpty(images.getIcon())) ? images.getIcon() : null;
    }

    /**
     * True only if filters exist and at least one of the four flags is set. For example, speed
     * alone gives true, while all four false gives false.
     */
    public boolean showFilterButton() {
        return showFilters != null && (showFilters.duration || showFilters.resistance || showFilters.speed || showFilters.incline);
    }

    /**
     * The type label is chosen in order. A non-empty headerTopCaption wins even for a collection;
     * otherwise isCollection picks the collection string; otherwise showClassType chooses program
     * over category. showFilters is not copied, so the header's showFilters stays null.
     */
    public CategoryHeader getHeader(Context context, boolean isCollection) {
        CategoryHeader categoryHeader = new CategoryHeader();
        categoryHeader.name = name;
        categoryHeader.headerSubtitle = headerSubtitle;
        categoryHeader.headerTitle = headerTitle;
        categoryHeader.headerTopCaption = headerTopCaption;
        categoryHeader.link = link;
        categoryHeader.linkText = linkText;
        categoryHeader.imageSet = images;

        if (Strings.notEmpty(headerTopCaption)) {
            categoryHeader.type = headerTopCaption;
        } else if (isCollection) {
            categoryHeader.type = context.getString(R.string.type_collection);
        } else {
            categoryHeader.type = context.getString(showClassType ? R.string.type_program : R.string.type_category);
        }
        return categoryHeader;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (showHeader ? 1 : 0));
        dest.writeByte((byte) (hasSubCategories ? 1 : 0));
        dest.writeString(link);
        dest.writeString(linkText);
        dest.writeString(headerTitle);
        dest.writeString(headerTopCaption);
        dest.writeString(headerSubtitle);
        dest.writeParcelable(showFilters, flags);
        dest.writeParcelable(images, flags);
        dest.writeTypedList(children);
        dest.writeByte((byte) (showClassType ? 1 : 0));
        dest.writeString(created);
        dest.writeParcelable(parentCategory, flags);
        dest.writeInt(position);
        dest.writeByte((byte) (getAvailableContent ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers such as readParcelable look up this field to rebuild a Category.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
