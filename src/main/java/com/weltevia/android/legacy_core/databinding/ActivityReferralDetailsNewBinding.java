/*
 * Wraps the referral details layout as typed, final references to seven child views found by id
 * and a RelativeLayout root. inflate builds R.layout.activity_referral_details_new and hands its
 * root to bind. bind finds the children in order and stops with an exception at the first one
 * missing. The root is exposed twice: through getRoot and through the public field root, which
 * bind fills with the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class ActivityReferralDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KonfettiView conffetti;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView cta;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final ImageView image;

  /**
   * The same object as rootView, taken from the cast in bind. It is not looked up by id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleScreen;

  /**
   * Only bind calls this, with every child found, and it passes the same view as both rootView and
   * root. cta, dismiss, subtitle and titleScreen are all TextView, so only their argument order
   * decides which field gets which view.
   */
  private ActivityReferralDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull KonfettiView conffetti, @NonNull NestedScrollView content, @NonNull TextView cta,
      @NonNull TextView dismiss, @NonNull ImageView image, @NonNull RelativeLayout root,
      @NonNull TextView subtitle, @NonNull TextView titleScreen) {
    this.rootView = rootView;
    this.conffetti = conffetti;
    this.content = content;
    this.cta = cta;
    this.dismiss = dismiss;
    this.image = image;
    this.root = root;
    this.subtitle = subtitle;
    this.titleScreen = titleScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for LayoutParams, but the view is never attached in this call, so the
    // result is the new root. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_referral_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven ids in order. For example, a layout without image fails after four successful
   * lookups, with id set to R.id.image.
   */
  @NonNull
  public static ActivityReferralDetailsNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.conffetti;
      KonfettiView conffetti = ViewBindings.findChildViewById(rootView, id);
      if (conffetti == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast here, between lookups. So a root that is not a RelativeLayout throws
      // ClassCastException before subtitle and title_screen are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_screen;
      TextView titleScreen = ViewBindings.findChildViewById(rootView, id);
      if (titleScreen == null) {
        break missingId;
      }

      return new ActivityReferralDetailsNewBinding((RelativeLayout) rootView, conffetti, content,
          cta, dismiss, image, root, subtitle, titleScreen);
    }
    // Reached only through a break. id names the failed lookup, and getResourceName expands it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
