/*
 * Inflates the activity_collections layout, or wraps a view already inflated from it, and exposes
 * seven required child views as final fields next to the RelativeLayout root. Both inflate
 * overloads end in bind. bind looks up each child by ID in a fixed order, then either builds the
 * binding or throws with the name of the first ID it could not find. Fields never change after
 * construction, so a binding stays tied to the one view tree it was built from.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCollectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView emptyFilters;

  @NonNull
  public final AppCompatTextView filterWorkouts;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCollectionsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backToolbar, @NonNull AppCompatTextView emptyFilters,
      @NonNull AppCompatTextView filterWorkouts, @NonNull LottieAnimationView progress,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.emptyFilters = emptyFilters;
    this.filterWorkouts = filterWorkouts;
    this.progress = progress;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With attach set it would return the parent instead of
    // the new view. The parent still supplies layout params, and the view is added by hand below
    // so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_collections, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on any break it holds the ID that failed. For
    // example, if appbar and back_toolbar are found but empty_filters is not, the exception names
    // R.id.empty_filters.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.empty_filters;
      AppCompatTextView emptyFilters = ViewBindings.findChildViewById(rootView, id);
      if (emptyFilters == null) {
        break missingId;
      }

      id = R.id.filter_workouts;
      AppCompatTextView filterWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (filterWorkouts == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCollectionsBinding((RelativeLayout) rootView, appbar, backToolbar,
          emptyFilters, filterWorkouts, progress, recycler, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
