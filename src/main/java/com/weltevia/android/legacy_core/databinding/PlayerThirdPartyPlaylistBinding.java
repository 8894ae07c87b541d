/*
 * Wraps the player_third_party_playlist layout's ConstraintLayout root together with a help
 * ImageView and a playlist RecyclerView. The inflate overloads build the tree and delegate to
 * bind. bind resolves both children by id before the private constructor runs, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class PlayerThirdPartyPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeVolumeHelp;

  @NonNull
  public final RecyclerView playlists;

  private PlayerThirdPartyPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeVolumeHelp, @NonNull RecyclerView playlists) {
    this.rootView = rootView;
    this.changeVolumeHelp = changeVolumeHelp;
    this.playlists = playlists;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the inflated top view rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.player_third_party_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerThirdPartyPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // The help image is checked before the list, so if both are missing, the reported id is
    // change_volume_help.
    missingId: {
      id = R.id.change_volume_help;
      ImageView changeVolumeHelp = ViewBindings.findChildViewById(rootView, id);
      if (changeVolumeHelp == null) {
        break missingId;
      }

      id = R.id.playlists;
      RecyclerView playlists = ViewBindings.findChildViewById(rootView, id);
      if (playlists == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PlayerThirdPartyPlaylistBinding((ConstraintLayout) rootView, changeVolumeHelp,
          playlists);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
