/*
 * Binds the category header layout with filters. Its ConstraintLayout root holds a badge with a
 * shimmer wrapper, background images, a title and a progress section. The code inflates the layout
 * or accepts an existing root, then bind looks up twelve required children by ID and keeps them in
 * final public fields. The root is kept twice, as rootView and as categoryHeader. Both inflate
 * overloads end in bind, so a missing ID or a root of the wrong type fails before any instance
 * exists. Once built, every field is non-null and never reassigned.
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

public final class ActivityCategoryHeaderFiltersBinding implements ViewBinding {
  /**
   * The root view, reached only through getRoot. It is the same object stored in categoryHeader.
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
   * This is the same instance as the root. bind fills it by casting rootView, not by an ID lookup,
   * so it is never reported as a missing view.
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
   * In the ConstraintLayout library, a Group is a helper with no drawing of its own. It applies
   * settings such as visibility to the views it references, so changing it affects several views
   * at once.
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

  private ActivityCategoryHeaderFiltersBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCategoryHeaderFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes that need a parent's
    // LayoutParams are not applied. The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryHeaderFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params. When attachToParent is
    // true the view is added separately, so the value passed on to bind is still the header root.
    // A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.activity_category_header_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryHeaderFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID into id first, so a break carries the ID of the view that was not
    // found. For example, if progress_left is missing, badge through progress_bar are found,
    // progress_right and shimmer_view_badge are never searched, and the message names
    // progress_left.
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

      // The root is cast here, after the first three lookups. If the root is not a
      // ConstraintLayout, a missing badge, bg_gradient or bg_img is still reported first.
      // Otherwise ClassCastException is thrown here, before any of the later IDs are checked.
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

      // The root is cast again for the rootView field. Both casts yield the same instance that
      // categoryHeader already holds.
      return new ActivityCategoryHeaderFiltersBinding((ConstraintLayout) rootView, badge, bgGradient,
          bgImg, categoryHeader, collapsingToolbarTitle, headerImgContainer, headerProgressCard,
          headerProgressContainer, progressBar, progressLeft, progressRight, progressTitle,
          shimmerViewBadge);
    }
    // The int ID is turned into its resource name, package:id/entry, so the exception text shows
    // which layout ID was absent, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
