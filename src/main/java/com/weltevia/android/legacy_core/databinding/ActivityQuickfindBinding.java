/*
 * Wraps the quick-find screen's layout as typed, final references to 14 child views and a
 * ConstraintLayout root. inflate builds R.layout.activity_quickfind and passes its root to bind.
 * bind looks each view up by id in a fixed order and, once all are found, casts the root and calls
 * the private constructor. A missing id ends binding with an exception that names it, and no
 * partial instance is returned.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityQuickfindBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to ConstraintLayout,
   * so the layout's top element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView applyButton;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView buttonEdit;

  /**
   * floatingBar and layoutEmptyResult are ConstraintLayouts inside the root. Each is found by its
   * own id and is a view separate from rootView.
   */
  @NonNull
  public final ConstraintLayout floatingBar;

  @NonNull
  public final AppCompatImageView iconEmpty;

  @NonNull
  public final AppCompatImageView iconMagnifier;

  @NonNull
  public final ConstraintLayout layoutEmptyResult;

  /**
   * The LottieAnimationView and progressLayout are separate required lookups, so a layout must
   * contain both for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textEmptyMessage;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, with all 14 views found. Parameters are positional, so the three
   * AppCompatTextView, two AppCompatImageView and two nested ConstraintLayout arguments must keep
   * this order, or fields receive each other's views.
   */
  private ActivityQuickfindBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatTextView applyButton,
      @NonNull ImageView backToolbar, @NonNull AppCompatTextView buttonEdit,
      @NonNull ConstraintLayout floatingBar, @NonNull AppCompatImageView iconEmpty,
      @NonNull AppCompatImageView iconMagnifier, @NonNull ConstraintLayout layoutEmptyResult,
      @NonNull LottieAnimationView progress, @NonNull RelativeLayout progressLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textEmptyMessage,
      @NonNull TextView titleToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.applyButton = applyButton;
    this.backToolbar = backToolbar;
    this.buttonEdit = buttonEdit;
    this.floatingBar = floatingBar;
    this.iconEmpty = iconEmpty;
    this.iconMagnifier = iconMagnifier;
    this.layoutEmptyResult = layoutEmptyResult;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.textEmptyMessage = textEmptyMessage;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no LayoutParams from a parent and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityQuickfindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickfindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined in this call, so it returns the new root and not parent. The
    // optional add below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_quickfind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. Lookups stop at the first missing id in
   * declaration order, so if both icon_empty and toolbar are absent, five lookups succeed and only
   * icon_empty is reported.
   */
  @NonNull
  public static ActivityQuickfindBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The code after this block runs only when a break leaves it, with id set to the lookup that
    // failed. The success path returns from inside the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatTextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.button_edit;
      AppCompatTextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.floating_bar;
      ConstraintLayout floatingBar = ViewBindings.findChildViewById(rootView, id);
      if (floatingBar == null) {
        break missingId;
      }

      id = R.id.icon_empty;
      AppCompatImageView iconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.icon_magnifier;
      AppCompatImageView iconMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (iconMagnifier == null) {
        break missingId;
      }

      id = R.id.layout_empty_result;
      ConstraintLayout layoutEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyResult == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty_message;
      AppCompatTextView textEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyMessage == null) {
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

      // The cast comes after all lookups. So a root that is not a ConstraintLayout throws
      // ClassCastException only once every id has been found.
      return new ActivityQuickfindBinding((ConstraintLayout) rootView, appbar, applyButton,
          backToolbar, buttonEdit, floatingBar, iconEmpty, iconMagnifier, layoutEmptyResult,
          progress, progressLayout, recyclerView, textEmptyMessage, titleToolbar, toolbar);
    }
    // id names the failed lookup. getResourceName expands it to its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
