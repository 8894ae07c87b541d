/*
 * Binds the older category header layout to typed fields. Its ConstraintLayout root holds a badge,
 * a shimmer wrapper, two background images, a title and a progress area. Either inflate overload
 * produces the root and hands it to bind. bind resolves twelve child IDs in a fixed order and
 * builds the binding only when all of them are found. The root is stored both as rootView and as
 * categoryHeader. The first missing ID aborts construction with a NullPointerException carrying
 * its resource name.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.qhutch.elevationimageview.ElevationImageView;

public final class ActivityCategoryHeaderOldBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same instance as categoryHeader.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElevationImageView badge;

  @NonNull
  public final AppCompatImageView bgGradient;

  @NonNull
  public final AppCompatImageView bgImg;

  /**
   * This field is not found by ID. bind assigns the root itself, cast to ConstraintLayout, so this
   * field and getRoot always refer to one view.
   */
  @NonNull
  public final ConstraintLayout categoryHeader;

  @NonNull
  public final AppCompatTextView collapsingToolbarTitle;

  @NonNull
  public final ConstraintLayout headerImgContainer;

  @NonNull
  public final ConstraintLayout headerProgressCard;

  /**
   * This Group is a ConstraintLayout helper that acts on the views it references, for example
   * showing or hiding them together. It is looked up like any other child.
   */
  @NonNull
  public final Group headerProgressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressLeft;

  @NonNull
  public final AppCompatTextView progressRight;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerViewBadge;

  private ActivityCategoryHeaderOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElevationImageView badge, @NonNull AppCompatImageView bgGradient,
      @NonNull AppCompatImageView bgImg, @NonNull ConstraintLayout categoryHeader,
      @NonNull AppCompatTextView collapsingToolbarTitle,
      @NonNull ConstraintLayout headerImgContainer,
      @NonNull ConstraintLayout headerProgressCard, @NonNull Group headerProgressContainer,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressLeft,
      @NonNull AppCompatTextView progressRight, @NonNull TextView progressTitle,
      @NonNull ShimmerFrameLayout shimmerViewBadge) {
    this.rootView = rootView;
    this.badge = badge;
    this.bgGradient = bgGradient;
    this.bgImg = bgImg;
    this.categoryHeader = categoryHeader;
    this.collapsingToolbarTitle = collapsingToolbarTitle;
    this.headerImgContainer = headerImgContainer;
    this.headerProgressCard = headerProgressCard;
    this.headerProgressContainer = headerProgressContainer;
    this.progressBar = progressBar;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTitle = progressTitle;
    this.shimmerViewBadge = shimmerViewBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes that need a parent's LayoutParams are
    // not applied, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryHeaderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root. Adding to
    // parent, when asked, happens afterwards, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_category_header_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryHeaderOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being looked for. On the first null, the break jumps
    // past the return to the throw with that ID still in id. For example, a missing
    // header_progress_card leaves id equal to R.id.header_progress_card, and the later views are
    // never looked up.
    missingId: {
      id = R.id.badge;
      ElevationImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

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

      // The cast comes after the bg_img check. A missing badge, bg_gradient or bg_img is reported
      // before a root of the wrong type is detected. Past this point, a non-ConstraintLayout root
      // throws ClassCastException instead of the missing-ID error.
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

      id = R.id.header_progress_card;
      ConstraintLayout headerProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (headerProgressCard == null) {
        break missingId;
      }

      id = R.id.header_progress_container;
      Group headerProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerProgressContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_left;
      AppCompatTextView progressLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_right;
      AppCompatTextView progressRight = ViewBindings.findChildViewById(rootView, id);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_view_badge;
      ShimmerFrameLayout shimmerViewBadge = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewBadge == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The cast for rootView yields the same object already held in
      // categoryHeader.
      return new ActivityCategoryHeaderOldBinding((ConstraintLayout) rootView, badge, bgGradient,
          bgImg, categoryHeader, collapsingToolbarTitle, headerImgContainer, headerProgressCard,
          headerProgressContainer, progressBar, progressLeft, progressRight, progressTitle,
          shimmerViewBadge);
    }
    // getResourceName maps the int ID back to its package:id/entry name, so the exception text
    // identifies the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
