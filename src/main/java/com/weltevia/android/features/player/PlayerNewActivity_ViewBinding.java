/*
 * Binds PlayerNewActivity's view fields and click handlers when constructed and clears them in
 * unbind. The constructor looks up each view by id under the source view and casts it to the
 * expected widget type. It attaches debouncing click listeners that call the activity's
 * fast-forward, fast-backward, play/pause and end-workout methods. The four clickable views are
 * kept in fields so unbind can detach their listeners. unbind can run only once; a second call
 * throws.
 */
package com.weltevia.android.features.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

/**
 * Provides action bindings in elements this player screen uses.
 */

public final class PlayerNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private PlayerNewActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view7f0a03fc;
  private View view7f0a03fb;
  private View view7f0a03fd;
  private View view7f0a03fa;

  @UiThread
  public PlayerNewActivity_ViewBinding(PlayerNewActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerNewActivity_ViewBinding(final PlayerNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.player_fast_forward, "field 'mFastForward' and method 'fastForward$Weltevia_prodRelease'");
    // castView throws if the view found is not an ImageView.
    target.mFastForward = Utils.castView(view, R.id.player_fast_forward, "field 'mFastForward'", ImageView.class);
    view7f0a03fc = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers a single
    // fast-forward.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fastForward$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_fast_backward, "field 'mFastBackward' and method 'fastBackward$Weltevia_prodRelease'");
    target.mFastBackward = Utils.castView(view, R.id.player_fast_backward, "field 'mFastBackward'", ImageView.class);
    view7f0a03fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fastBackward$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_play_pause, "field 'mPlayPause' and method 'playPause$Weltevia_prodRelease'");
    target.mPlayPause = Utils.castView(view, R.id.player_play_pause, "field 'mPlayPause'", ImageView.class);
    view7f0a03fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPause$Weltevia_prodRelease();
      }
    });
    // Views without click handlers are looked up and cast in a single call each.
    target.detailStart = Utils.findRequiredViewAsType(source, R.id.player_detail_start, "field 'detailStart'", TextView.class);
    target.detailEnd = Utils.findRequiredViewAsType(source, R.id.player_detail_end, "field 'detailEnd'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.player_countdown, "field 'countdown'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.player_seeker, "field 'mSeekbar'", SeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'subtitle'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.header_type, "field 'type'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.player_buffering, "field 'mLoading'", TextView.class);
    target.mTrainerImg = Utils.findRequiredViewAsType(source, R.id.trainer_image, "field 'mTrainerImg'", ImageView.class);
    target.mTrainerName = Utils.findRequiredViewAsType(source, R.id.trainer_name, "field 'mTrainerName'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    // player_end is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.player_end, "method 'onEndWorkoutClick'");
    view7f0a03fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndWorkoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerNewActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mFastForward = null;
    target.mFastBackward = null;
    target.mPlayPause = null;
    target.detailStart = null;
    target.detailEnd = null;
    target.countdown = null;
    target.mSeekbar = null;
    target.title = null;
    target.subtitle = null;
    target.type = null;
    target.mLoading = null;
    target.mTrainerImg = null;
    target.mTrainerName = null;
    target.genre = null;

    // Detaching listeners removes the views' references to the activity held through the anonymous
    // listeners.
    view7f0a03fc.setOnClickListener(null);
    view7f0a03fc = null;
    view7f0a03fb.setOnClickListener(null);
    view7f0a03fb = null;
    view7f0a03fd.setOnClickListener(null);
    view7f0a03fd = null;
    view7f0a03fa.setOnClickListener(null);
    view7f0a03fa = null;
  }
}
