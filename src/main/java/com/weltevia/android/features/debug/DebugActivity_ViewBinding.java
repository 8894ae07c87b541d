/*
 * Binds seven clickable views of the debug screen to activity methods, with one listener per
 * required id that forwards a click to one method on the activity. None of these views is stored
 * in the activity itself. The binding keeps each view only so it can detach that view's listener
 * in unbind, which may run once.
 */
package com.weltevia.android.features.debug;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  /**
   * Each of these seven fields holds one clicked view for unbind and pairs one-to-one with a
   * listener set in the constructor.
   */
  private View resetView;

  private View setUrlView;

  private View overrideView;

  private View cleanCacheView;

  private View carouselView;

  private View timeOfferView;

  private View subView;

  /**
   * Takes the window's decor view as the root, so the activity's layout must already be set or
   * every required lookup throws.
   */
  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    // A single local is reused for each lookup, and each view is saved to its field before its
    // listener is attached so that unbind can reach it.
    View view;
    // The lookup throws if the id is absent, and the description string is the method name used in
    // that error.
    view = Utils.findRequiredView(source, R.id.reset, "method 'reset$Weltevia_prodRelease'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_url, "method 'setUrl$Weltevia_prodRelease'");
    setUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUrl$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.override, "method 'setOvveride$Weltevia_prodRelease'");
    overrideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOvveride$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'cleanCache$Weltevia_prodRelease'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_carousel, "method 'startSalesCarousel$Weltevia_prodRelease'");
    carouselView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSalesCarousel$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_time_offer, "method 'startTimedOffer$Weltevia_prodRelease'");
    timeOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTimedOffer$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_sub, "method 'startSubScreen$Weltevia_prodRelease'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSubScreen$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy is needed here because the activity has no bound fields to clear; nulling
    // target alone marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are detached in the same order they were attached, and since each one captures the
    // activity, removing them stops the views from referencing it.
    resetView.setOnClickListener(null);
    resetView = null;
    setUrlView.setOnClickListener(null);
    setUrlView = null;
    overrideView.setOnClickListener(null);
    overrideView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    carouselView.setOnClickListener(null);
    carouselView = null;
    timeOfferView.setOnClickListener(null);
    timeOfferView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
