/*
 * Binds the item_suggest_program layout: a CardView root holding a ConstraintLayout, two image
 * views and four text views found by id. inflate builds the tree and hands the root to bind. bind
 * looks the seven children up in a fixed order and throws at the first one absent, naming it by
 * resource name. Only a full set reaches the private constructor, so each public field is
 * guaranteed non-null.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ItemSuggestProgramBinding implements ViewBinding {
  /**
   * The card itself, exposed with its CardView type through getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Found by id beneath the card rather than taken from the root, so it can be missing and trigger
   * the error path.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final TextView joinProgram;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemSuggestProgramBinding(@NonNull CardView rootView, @NonNull ConstraintLayout bg,
      @NonNull TextView desc, @NonNull ImageView image, @NonNull ImageView imageBg,
      @NonNull TextView joinProgram, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.desc = desc;
    this.image = image;
    this.imageBg = imageBg;
    this.joinProgram = joinProgram;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the CardView root. When attachToParent is set, the view is added explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.item_suggest_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestProgramBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in id.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one checked
      // appears in the error.
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.join_program;
      TextView joinProgram = ViewBindings.findChildViewById(rootView, id);
      if (joinProgram == null) {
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

      // Reached only when all seven views were found. The root cast throws ClassCastException if
      // the layout root is not a CardView.
      return new ItemSuggestProgramBinding((CardView) rootView, bg, desc, image, imageBg,
          joinProgram, subtitle, title);
    }
    // For example, a missing join button leaves id at R.id.join_program, and the message ends with
    // that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
