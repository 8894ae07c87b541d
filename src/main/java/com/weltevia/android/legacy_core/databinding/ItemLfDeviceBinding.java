/*
 * Binds the item_lf_device layout: a ConstraintLayout root, also exposed as lfItem, plus two text
 * views and two image views found by id. inflate creates the tree, and bind looks up the four
 * children in order. bind stops at the first one absent and reports it by resource name. The
 * private constructor runs only when all four are present, so callers can read the public final
 * fields without null checks.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ItemLfDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is obtained by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout lfItem;

  @NonNull
  public final AppCompatTextView lfItemDevice;

  @NonNull
  public final AppCompatTextView lfItemDeviceId;

  @NonNull
  public final ImageView lfItemIcon;

  @NonNull
  public final ImageView lfItemSignal;

  private ItemLfDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout lfItem,
      @NonNull AppCompatTextView lfItemDevice, @NonNull AppCompatTextView lfItemDeviceId,
      @NonNull ImageView lfItemIcon, @NonNull ImageView lfItemSignal) {
    this.rootView = rootView;
    this.lfItem = lfItem;
    this.lfItemDevice = lfItemDevice;
    this.lfItemDeviceId = lfItemDeviceId;
    this.lfItemIcon = lfItemIcon;
    this.lfItemSignal = lfItemSignal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLfDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLfDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind expects. Attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.item_lf_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLfDeviceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in id.
    int id;
    missingId: {
      // Taken by cast, so it can never send control to the missing-view path. id only tracks the
      // lookups below.
      ConstraintLayout lfItem = (ConstraintLayout) rootView;

      id = R.id.lf_item_device;
      AppCompatTextView lfItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (lfItemDevice == null) {
        break missingId;
      }

      id = R.id.lf_item_device_id;
      AppCompatTextView lfItemDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (lfItemDeviceId == null) {
        break missingId;
      }

      id = R.id.lf_item_icon;
      ImageView lfItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (lfItemIcon == null) {
        break missingId;
      }

      id = R.id.lf_item_signal;
      ImageView lfItemSignal = ViewBindings.findChildViewById(rootView, id);
      if (lfItemSignal == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ItemLfDeviceBinding((ConstraintLayout) rootView, lfItem, lfItemDevice,
          lfItemDeviceId, lfItemIcon, lfItemSignal);
    }
    // For example, a missing signal icon leaves id at R.id.lf_item_signal, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
