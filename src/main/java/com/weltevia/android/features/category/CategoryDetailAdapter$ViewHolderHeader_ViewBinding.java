/*
 * Connects the six views of the category header layout to the matching fields of
 * CategoryDetailAdapter.ViewHolderHeader, and clears them again on unbind. Every lookup is
 * required, so inflating a header layout that lacks any of these ids throws during construction.
 * The binding holds its target until unbind; calling unbind a second time throws because the
 * target is already null.
 */
package com.weltevia.android.features.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public class CategoryDetailAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
    private CategoryDetailAdapter.ViewHolderHeader target;

    @UiThread
    public CategoryDetailAdapter$ViewHolderHeader_ViewBinding(CategoryDetailAdapter.ViewHolderHeader target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the given type,
        // naming the field in the message.
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'subtitle'", TextView.class);
        target.link = Utils.findRequiredViewAsType(source, R.id.header_link, "field 'link'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'img'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.header_type, "field 'type'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryDetailAdapter.ViewHolderHeader target = this.target;
        // Guards against a second unbind on the same binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtitle = null;
        target.link = null;
        target.img = null;
        target.title = null;
        target.type = null;
        target.back = null;
    }
}
