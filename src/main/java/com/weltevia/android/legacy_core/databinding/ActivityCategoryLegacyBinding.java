/*
 * Binds the legacy category layout, a FrameLayout root holding a title and two images. The inflate
 * overloads create the root and pass it to bind, which casts the root and finds three required
 * children by ID. Only when all of them exist does bind build the binding, which also keeps the
 * root as categoryHeader. A missing child throws a NullPointerException naming its ID.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ActivityCategoryLegacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root. bind fills it by casting, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout categoryHeader;

  @NonNull
  public final TextView collapsingToolbarTitle;

  @NonNull
  public final ImageView imgBar;

  @NonNull
  public final ImageView imgBarShadow;

  private ActivityCategoryLegacyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryHeader, @NonNull TextView collapsingToolbarTitle,
      @NonNull ImageView imgBar, @NonNull ImageView imgBarShadow) {
    this.rootView = rootView;
    this.categoryHeader = categoryHeader;
    this.collapsingToolbarTitle = collapsingToolbarTitle;
    this.imgBar = imgBar;
    this.imgBarShadow = imgBarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent giving only layout params. When
    // attachToParent is true, the view is added by hand, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_category_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryLegacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast is the first step, before id is ever assigned. A root that is not a FrameLayout
      // throws ClassCastException before any ID is checked.
      FrameLayout categoryHeader = (FrameLayout) rootView;

      // id is set before each search, so a break leaves it naming the view that was not found. For
      // example, a missing imgBar means imgBarShadow is never searched and the message names
      // imgBar.
      id = R.id.collapsing_toolbar_title;
      TextView collapsingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarTitle == null) {
        break missingId;
      }

      id = R.id.imgBar;
      ImageView imgBar = ViewBindings.findChildViewById(rootView, id);
      if (imgBar == null) {
        break missingId;
      }

      id = R.id.imgBarShadow;
      ImageView imgBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgBarShadow == null) {
        break missingId;
      }

      return new ActivityCategoryLegacyBinding((FrameLayout) rootView, categoryHeader,
          collapsingToolbarTitle, imgBar, imgBarShadow);
    }
    // The int ID is converted to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
