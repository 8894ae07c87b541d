/*
 * Wires the summary screen's save, share and done views to the activity's toggleFav, share and
 * done methods. The constructor looks up each view by id in the source view and sets a debouncing
 * click listener on it. unbind() removes the listeners and drops every reference to the views and
 * the activity, and it may run only once.
 */
package com.weltevia.android.features.summary;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

/**
 * Binds the summary screen's @OnClick methods (save, share, done) for ButterKnife.bind.
 */
public final class SummaryV2Activity_ViewBinding implements Unbinder {
  private SummaryV2Activity target;

  private View viewSave;
  private View viewShare;
  private View viewDone;

  @UiThread
  public SummaryV2Activity_ViewBinding(SummaryV2Activity target) {
    // With no source view given, the lookup searches the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryV2Activity_ViewBinding(final SummaryV2Activity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent, and the description names the method that
    // needed the view.
    viewSave = Utils.findRequiredView(source, R.id.icon_save, "method 'toggleFav'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the method
    // twice.
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleFav();
      }
    });
    viewShare = Utils.findRequiredView(source, R.id.icon_share, "method 'share'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    viewDone = Utils.findRequiredView(source, R.id.button_done, "method 'done'");
    viewDone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  @UiThread
  public void unbind() {
    // target doubles as the bound flag, so a second unbind() throws instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
