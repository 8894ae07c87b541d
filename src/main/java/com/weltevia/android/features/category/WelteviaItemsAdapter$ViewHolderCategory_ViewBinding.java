/*
 * Connects the four views of the standard home tile layout to the fields of
 * WelteviaItemsAdapter.ViewHolderCategory, and clears them on unbind. Every lookup is required, so
 * a layout missing any of these ids makes construction throw. Unbinding clears the stored target,
 * so the second call on the same object throws.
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

public class WelteviaItemsAdapter$ViewHolderCategory_ViewBinding implements Unbinder {
    private WelteviaItemsAdapter.ViewHolderCategory target;

    @UiThread
    public WelteviaItemsAdapter$ViewHolderCategory_ViewBinding(WelteviaItemsAdapter.ViewHolderCategory target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ImageView; the field name goes in the
        // message.
        target.background = Utils.findRequiredViewAsType(source, R.id.home_view_image, "field 'background'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.home_view_icon, "field 'icon'", ImageView.class);
        target.categoryName = Utils.findRequiredViewAsType(source, R.id.home_view_title, "field 'categoryName'", TextView.class);
        target.categorySubtitle = Utils.findRequiredViewAsType(source, R.id.home_view_subtitle, "field 'categorySubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelteviaItemsAdapter.ViewHolderCategory target = this.target;
        // A null target means this binding was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.icon = null;
        target.categoryName = null;
        target.categorySubtitle = null;
    }
}
