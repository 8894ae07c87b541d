/*
 * Binds the player_feed_fm layout's ConstraintLayout root and ten named child views into one
 * holder, so callers reach each view through a final field. Both inflate overloads build the view
 * tree and pass it to bind. bind can also wrap a tree inflated elsewhere. It looks up every child
 * by id and calls the private constructor only after all are found, so a built instance never
 * holds a missing view. A failed lookup stops construction with a NullPointerException that names
 * the first id not found.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class PlayerFeedFmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView changeVolume;

  @NonNull
  public final ImageView feedChoseMusic;

  @NonNull
  public final LinearLayout layoutFeedFm;

  @NonNull
  public final ConstraintLayout layoutFeedVolume;

  @NonNull
  public final ImageView skip;

  @NonNull
  public final TextView song;

  @NonNull
  public final AppCompatSeekBar volume;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final ImageView volumeUp;

  private PlayerFeedFmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView artist,
      @NonNull ImageView changeVolume, @NonNull ImageView feedChoseMusic,
      @NonNull LinearLayout layoutFeedFm, @NonNull ConstraintLayout layoutFeedVolume,
      @NonNull ImageView skip, @NonNull TextView song, @NonNull AppCompatSeekBar volume,
      @NonNull ImageView volumeDown, @NonNull ImageView volumeUp) {
    this.rootView = rootView;
    this.artist = artist;
    this.changeVolume = changeVolume;
    this.feedChoseMusic = feedChoseMusic;
    this.layoutFeedFm = layoutFeedFm;
    this.layoutFeedVolume = layoutFeedVolume;
    this.skip = skip;
    this.song = song;
    this.volume = volume;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFeedFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFeedFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and the
    // call returns the inflated top view, which is what bind expects; attaching with true would
    // return the parent instead. When attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.player_feed_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFeedFmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id set when the view is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view it sought, so
    // the code after the block reports exactly that id. Falling through to the return means all
    // ten views were found. Lookups run in field order, so if both song and volume are absent, the
    // message names song.
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.change_volume;
      ImageView changeVolume = ViewBindings.findChildViewById(rootView, id);
      if (changeVolume == null) {
        break missingId;
      }

      id = R.id.feed_chose_music;
      ImageView feedChoseMusic = ViewBindings.findChildViewById(rootView, id);
      if (feedChoseMusic == null) {
        break missingId;
      }

      id = R.id.layout_feed_fm;
      LinearLayout layoutFeedFm = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedFm == null) {
        break missingId;
      }

      id = R.id.layout_feed_volume;
      ConstraintLayout layoutFeedVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedVolume == null) {
        break missingId;
      }

      id = R.id.skip;
      ImageView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.song;
      TextView song = ViewBindings.findChildViewById(rootView, id);
      if (song == null) {
        break missingId;
      }

      id = R.id.volume;
      AppCompatSeekBar volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_down;
      ImageView volumeDown = ViewBindings.findChildViewById(rootView, id);
      if (volumeDown == null) {
        break missingId;
      }

      id = R.id.volume_up;
      ImageView volumeUp = ViewBindings.findChildViewById(rootView, id);
      if (volumeUp == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even when every child was found.
      return new PlayerFeedFmBinding((ConstraintLayout) rootView, artist, changeVolume,
          feedChoseMusic, layoutFeedFm, layoutFeedVolume, skip, song, volume, volumeDown,
          volumeUp);
    }
    // Reached only by a break; getResourceName turns the integer id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
