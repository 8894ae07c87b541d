/*
 * Wraps the item_playlist_footer layout, a lone TextView with no other named views, so the binding
 * keeps only its root. bind checks for null, casts to TextView and stores the view, and getRoot is
 * the only way to reach it.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltevia.android.legacy_core.R;

import java.util.Objects;

public final class ItemPlaylistFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPlaylistFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the TextView root itself. Attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.item_playlist_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistFooterBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with message "rootView" before the cast can run.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemPlaylistFooterBinding((TextView) rootView);
  }
}
