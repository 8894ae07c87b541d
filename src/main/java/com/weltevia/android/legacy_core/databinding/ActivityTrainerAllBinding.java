/*
 * Binds the activity_trainer_all layout, whose root is a LinearLayout, to an AppBarLayout, a
 * Toolbar, an ImageView, a TextView and a RecyclerView. inflate builds the layout and hands the
 * root to bind. bind resolves the five ids in order and returns the binding only when all exist;
 * otherwise it throws, naming the first missing one.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityTrainerAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Like the other fields, guaranteed non-null once construction succeeds, because bind breaks out
   * before reaching the constructor if any view is missing.
   */
  @NonNull
  public final RecyclerView trainersRecycler;

  private ActivityTrainerAllBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backToolbar, @NonNull TextView titleToolbar, @NonNull Toolbar toolbar,
      @NonNull RecyclerView trainersRecycler) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.trainersRecycler = trainersRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainerAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the layout's own root, which bind
    // requires; addView below then needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trainer_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // If only trainers_recycler is absent, the first four lookups pass, id becomes
    // R.id.trainers_recycler, and that is the name in the exception.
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

      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainers_recycler;
      RecyclerView trainersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (trainersRecycler == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was given a root of another
      // class.
      return new ActivityTrainerAllBinding((LinearLayout) rootView, appbar, backToolbar,
          titleToolbar, toolbar, trainersRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so no partly filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
