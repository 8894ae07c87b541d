/*
 * Binds the workout category header layout, a ConstraintLayout root with two background images, an
 * image container and a title. Both inflate overloads pass the inflated root to bind, which looks
 * up four required children by ID. bind also stores the root itself as categoryHeader and
 * constructs the binding only when every lookup succeeds. The first missing ID raises a
 * NullPointerException with its resource name. A root of another type fails its cast.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ActivityCategoryWorkoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgGradient;

  @NonNull
  public final AppCompatImageView bgImg;

  /**
   * This holds the root view itself, the same instance getRoot returns. It is assigned by a cast
   * in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout categoryHeader;

  @NonNull
  public final AppCompatTextView collapsingToolbarTitle;

  @NonNull
  public final ConstraintLayout headerImgContainer;

  private ActivityCategoryWorkoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgGradient, @NonNull AppCompatImageView bgImg,
      @NonNull ConstraintLayout categoryHeader, @NonNull AppCompatTextView collapsingToolbarTitle,
      @NonNull ConstraintLayout headerImgContainer) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.bgImg = bgImg;
    this.categoryHeader = categoryHeader;
    this.collapsingToolbarTitle = collapsingToolbarTitle;
    this.headerImgContainer = headerImgContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes that need a parent's LayoutParams are
    // dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the header root, not the parent. The
    // optional attach is done separately below and throws on addView if parent is null.
    View root = inflater.inflate(R.layout.activity_category_workout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryWorkoutHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so the break carries the missing one out of the
    // block. For example, if header_img_container is absent, the first three views are found and
    // the message names header_img_container.
    missingId: {
      id = R.id.bg_gradient;
      AppCompatImageView bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bg_img;
      AppCompatImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      // The cast runs after the two image lookups. A missing bg_gradient or bg_img is reported
      // before a wrong root type. After that point, a root that is not a ConstraintLayout throws
      // ClassCastException instead.
      ConstraintLayout categoryHeader = (ConstraintLayout) rootView;

      id = R.id.collapsing_toolbar_title;
      AppCompatTextView collapsingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarTitle == null) {
        break missingId;
      }

      id = R.id.header_img_container;
      ConstraintLayout headerImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerImgContainer == null) {
        break missingId;
      }

      // The second cast yields the same object as categoryHeader, so both fields point at one
      // view.
      return new ActivityCategoryWorkoutHeaderBinding((ConstraintLayout) rootView, bgGradient, bgImg,
          categoryHeader, collapsingToolbarTitle, headerImgContainer);
    }
    // getResourceName turns the numeric ID into a package:id/entry string, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
