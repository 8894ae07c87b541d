/*
 * Binds the views of the activity_saved_list layout to typed fields so callers can reach them
 * without repeated lookups. Callers either call inflate, which creates the layout from resources
 * and hands its root to bind, or call bind on a tree that is already inflated. bind resolves
 * twelve child ids in a fixed order and builds the object only when every one is found. Otherwise
 * it throws, naming the first missing id. After that, the fields and getRoot just hold the views
 * that were found.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Holds no state beyond final references set once in the constructor, so one instance stays tied
 * to one inflated view tree.
 */
public final class ActivitySavedListBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed through getRoot; it is typed as RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final AppCompatTextView emptyBack;

  @NonNull
  public final AppCompatTextView libraryListDelete;

  @NonNull
  public final AppCompatTextView libraryListDeleteCancel;

  @NonNull
  public final FrameLayout libraryListDeleteLayout;

  @NonNull
  public final AppCompatTextView libraryListDeleteName;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivitySavedListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backToolbar, @NonNull AppCompatTextView emptyBack,
      @NonNull AppCompatTextView libraryListDelete,
      @NonNull AppCompatTextView libraryListDeleteCancel,
      @NonNull FrameLayout libraryListDeleteLayout,
      @NonNull AppCompatTextView libraryListDeleteName, @NonNull LinearLayout listEmpty,
      @NonNull LottieAnimationView progress, @NonNull RecyclerView recycler,
      @NonNull TextView titleToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backToolbar = backToolbar;
    this.emptyBack = emptyBack;
    this.libraryListDelete = libraryListDelete;
    this.libraryListDeleteCancel = libraryListDeleteCancel;
    this.libraryListDeleteLayout = libraryListDeleteLayout;
    this.libraryListDeleteName = libraryListDeleteName;
    this.listEmpty = listEmpty;
    this.progress = progress;
    this.recycler = recycler;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the inflater generates no layout
   * params for the root and places it nowhere.
   */
  @NonNull
  public static ActivitySavedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type.
    // Passing false keeps the returned view the layout's root rather than the parent, and that
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_saved_list, parent, false);
    // Attaching here, after inflation, needs a non-null parent whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView and stops at the first one that is absent; otherwise
   * it builds the binding. The root must be a RelativeLayout, or the cast in the final return
   * throws ClassCastException.
   */
  @NonNull
  public static ActivitySavedListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in declaration order, so when several views are absent only the earliest is
    // reported. For example, if back_toolbar and toolbar are both gone, appbar is found, id is set
    // to R.id.back_toolbar, and the break happens there.
    missingId: {
      id = R.id.appbar;
      // The lookup is generic, so the assignment casts to the declared type; a view with this id
      // but of another class throws ClassCastException instead of counting as missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.empty_back;
      AppCompatTextView emptyBack = ViewBindings.findChildViewById(rootView, id);
      if (emptyBack == null) {
        break missingId;
      }

      id = R.id.library_list_delete;
      AppCompatTextView libraryListDelete = ViewBindings.findChildViewById(rootView, id);
      if (libraryListDelete == null) {
        break missingId;
      }

      id = R.id.library_list_delete_cancel;
      AppCompatTextView libraryListDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (libraryListDeleteCancel == null) {
        break missingId;
      }

      id = R.id.library_list_delete_layout;
      FrameLayout libraryListDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryListDeleteLayout == null) {
        break missingId;
      }

      id = R.id.library_list_delete_name;
      AppCompatTextView libraryListDeleteName = ViewBindings.findChildViewById(rootView, id);
      if (libraryListDeleteName == null) {
        break missingId;
      }

      id = R.id.list_empty;
      LinearLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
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

      // Reached only when all twelve lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivitySavedListBinding((RelativeLayout) rootView, appbar, backToolbar, emptyBack,
          libraryListDelete, libraryListDeleteCancel, libraryListDeleteLayout, libraryListDeleteName,
          listEmpty, progress, recycler, titleToolbar, toolbar);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/back_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
