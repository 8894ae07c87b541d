/*
 * Binds the activity_suggest_program layout, whose root is a NestedScrollView, to seven typed
 * fields: a CircleIndicator2, a ConstraintLayout, a RecyclerView, a Lottie animation view and
 * three text views. inflate creates the layout and passes its root to bind. bind resolves each id
 * in a fixed order and returns a complete binding, or throws naming the first absent id.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;

import me.relex.circleindicator.CircleIndicator2;

public final class ActivitySuggestProgramBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CircleIndicator2 indicator;

  @NonNull
  public final ConstraintLayout mainSignUpContainer;

  @NonNull
  public final AppCompatTextView noContinue;

  @NonNull
  public final RecyclerView pager;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ActivitySuggestProgramBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleIndicator2 indicator, @NonNull ConstraintLayout mainSignUpContainer,
      @NonNull AppCompatTextView noContinue, @NonNull RecyclerView pager,
      @NonNull LottieAnimationView progress, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.mainSignUpContainer = mainSignUpContainer;
    this.noContinue = noContinue;
    this.pager = pager;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent; with a non-null
    // parent the root still gets layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_suggest_program, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView, or the cast in the final return throws ClassCastException
   * after every lookup has already succeeded.
   */
  @NonNull
  public static ActivitySuggestProgramBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // There are seven lookups in order. For example, a tree with indicator and
    // main_sign_up_container but no no_continue breaks on the third, leaving id as
    // R.id.no_continue.
    missingId: {
      id = R.id.indicator;
      CircleIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.main_sign_up_container;
      ConstraintLayout mainSignUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainSignUpContainer == null) {
        break missingId;
      }

      id = R.id.no_continue;
      AppCompatTextView noContinue = ViewBindings.findChildViewById(rootView, id);
      if (noContinue == null) {
        break missingId;
      }

      id = R.id.pager;
      // The assignment casts to RecyclerView, so a view with the pager id but of another class
      // throws ClassCastException rather than being reported missing.
      RecyclerView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySuggestProgramBinding((NestedScrollView) rootView, indicator,
          mainSignUpContainer, noContinue, pager, progress, subtitle, title);
    }
    // The resource name is the full package:type/entry string, so the message names the exact id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
