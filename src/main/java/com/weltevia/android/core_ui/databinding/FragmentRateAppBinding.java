/*
 * Binds the rate-app layout, whose root is a LinearLayout holding three required views, and keeps
 * each of them in a final field. Both inflate overloads pass the inflated root to bind, so every
 * instance goes through the same checks. If any of the three IDs is missing, bind throws a
 * NullPointerException naming it, and no binding is built.
 */
package com.weltevia.android.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.core_ui.R;

public final class FragmentRateAppBinding implements ViewBinding {
  /**
   * The root of the layout, returned unchanged by getRoot. It is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rateNo;

  @NonNull
  public final AppCompatTextView rateNoLater;

  @NonNull
  public final Button rateYes;

  private FragmentRateAppBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView rateNo,
      @NonNull AppCompatTextView rateNoLater, @NonNull Button rateYes) {
    this.rootView = rootView;
    this.rateNo = rateNo;
    this.rateNoLater = rateNoLater;
    this.rateYes = rateYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes that need a parent's LayoutParams are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so the call returns the inflated root rather
    // than the parent. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so when a view is missing, the break leaves id
    // holding that view's ID. For example, if rate_no_later is absent, rate_yes is never searched
    // and the exception names rate_no_later.
    missingId: {
      id = R.id.rate_no;
      AppCompatTextView rateNo = ViewBindings.findChildViewById(rootView, id);
      if (rateNo == null) {
        break missingId;
      }

      id = R.id.rate_no_later;
      AppCompatTextView rateNoLater = ViewBindings.findChildViewById(rootView, id);
      if (rateNoLater == null) {
        break missingId;
      }

      id = R.id.rate_yes;
      Button rateYes = ViewBindings.findChildViewById(rootView, id);
      if (rateYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when all three children were found.
      return new FragmentRateAppBinding((LinearLayout) rootView, rateNo, rateNoLater, rateYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
