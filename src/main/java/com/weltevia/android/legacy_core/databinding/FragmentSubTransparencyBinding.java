/*
 * Gives typed, ready-made references to every named view in the fragment_sub_transparency layout,
 * so callers never look views up by id themselves. Either inflate overload builds the view tree
 * and passes its root to bind. bind finds fifteen children by id in a fixed order and builds the
 * binding through the private constructor only when all of them are present. The root must be a
 * LinearLayout, because bind casts it and getRoot returns it with that type. All fields are final,
 * so a binding stays tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.airbnb.lottie.LottieAnimationView;

public final class FragmentSubTransparencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allPlans;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView cta;

  @NonNull
  public final TextView day1Subtitle;

  @NonNull
  public final TextView day1Title;

  @NonNull
  public final TextView day5Subtitle;

  @NonNull
  public final TextView day5Title;

  @NonNull
  public final TextView day7Subtitle;

  @NonNull
  public final TextView day7Title;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView image;

  /**
   * A LottieAnimationView from the Lottie library. As with every typed child, if the view under
   * this id has another class, the implicit cast in bind throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LottieAnimationView imageAnimated;

  /**
   * Typed as plain View, so any view class carrying the spacer id satisfies the lookup.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView titleTransparency;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds non-null views.
   */
  private FragmentSubTransparencyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allPlans, @NonNull ImageView close, @NonNull TextView cta,
      @NonNull TextView day1Subtitle, @NonNull TextView day1Title, @NonNull TextView day5Subtitle,
      @NonNull TextView day5Title, @NonNull TextView day7Subtitle, @NonNull TextView day7Title,
      @NonNull TextView disclaimer, @NonNull TextView footer, @NonNull ImageView image,
      @NonNull LottieAnimationView imageAnimated, @NonNull View spacer,
      @NonNull TextView titleTransparency) {
    this.rootView = rootView;
    this.allPlans = allPlans;
    this.close = close;
    this.cta = cta;
    this.day1Subtitle = day1Subtitle;
    this.day1Title = day1Title;
    this.day5Subtitle = day5Subtitle;
    this.day5Title = day5Title;
    this.day7Subtitle = day7Subtitle;
    this.day7Title = day7Title;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.image = image;
    this.imageAnimated = imageAnimated;
    this.spacer = spacer;
    this.titleTransparency = titleTransparency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTransparencyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a root with no parent layout params, left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTransparencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root, not the parent. parent serves
    // only to build the root's layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_sub_transparency, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTransparencyBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in id.
    int id;
    missingId: {
      // id is set before each lookup, so when a break happens it names the view that failed.
      id = R.id.all_plans;
      TextView allPlans = ViewBindings.findChildViewById(rootView, id);
      if (allPlans == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.day1_subtitle;
      TextView day1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (day1Subtitle == null) {
        break missingId;
      }

      id = R.id.day1_title;
      TextView day1Title = ViewBindings.findChildViewById(rootView, id);
      if (day1Title == null) {
        break missingId;
      }

      id = R.id.day5_subtitle;
      TextView day5Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (day5Subtitle == null) {
        break missingId;
      }

      id = R.id.day5_title;
      TextView day5Title = ViewBindings.findChildViewById(rootView, id);
      if (day5Title == null) {
        break missingId;
      }

      id = R.id.day7_subtitle;
      TextView day7Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (day7Subtitle == null) {
        break missingId;
      }

      id = R.id.day7_title;
      TextView day7Title = ViewBindings.findChildViewById(rootView, id);
      if (day7Title == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_animated;
      LottieAnimationView imageAnimated = ViewBindings.findChildViewById(rootView, id);
      if (imageAnimated == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_transparency;
      TextView titleTransparency = ViewBindings.findChildViewById(rootView, id);
      if (titleTransparency == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentSubTransparencyBinding((LinearLayout) rootView, allPlans, close, cta,
          day1Subtitle, day1Title, day5Subtitle, day5Title, day7Subtitle, day7Title, disclaimer,
          footer, image, imageAnimated, spacer, titleTransparency);
    }
    // getResourceName gives the "package:type/entry" form. For example, if the close view is
    // absent, id still holds R.id.close and the message ends in "id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
