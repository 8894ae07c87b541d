/*
 * Binds the item_workout_moves_move layout: a LinearLayout root with one image view and two text
 * views found by id. inflate builds the tree and passes the root to bind. bind looks up the three
 * children in order and throws at the first one absent, naming it by resource name. When all three
 * are found, it hands them to the private constructor, and callers read them through the public
 * final fields.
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

public final class ItemWorkoutMovesMoveBinding implements ViewBinding {
  /**
   * Exposed with its LinearLayout type through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timestamp;

  private ItemWorkoutMovesMoveBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutMovesMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutMovesMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent. addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.item_workout_moves_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutMovesMoveBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in id.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report which view was missing.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only when image, name and timestamp were all found. The root cast throws
      // ClassCastException for a non-LinearLayout root.
      return new ItemWorkoutMovesMoveBinding((LinearLayout) rootView, image, name, timestamp);
    }
    // For example, if name and timestamp are both missing, only name is reported, because lookups
    // stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
