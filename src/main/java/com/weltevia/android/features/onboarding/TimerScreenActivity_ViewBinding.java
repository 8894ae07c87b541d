/*
 * Finds three required views in the activity's window (or in a given root) and sends their clicks
 * to yearSelected, monthSelected and tryApp through debouncing listeners. unbind detaches those
 * listeners and drops every reference, and it may run only once.
 */
package com.weltevia.android.features.onboarding;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

/**
 * Wires the two plan options and the subscribe button to activity methods. No view fields are set
 * on the activity.
 */
public final class TimerScreenActivity_ViewBinding implements Unbinder {
  private TimerScreenActivity target;

  private View optionYearView;

  private View optionMonthView;

  private View tryAppView;

  @UiThread
  public TimerScreenActivity_ViewBinding(TimerScreenActivity target) {
    // The decor view covers the whole window, so the ids are looked up across the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerScreenActivity_ViewBinding(final TimerScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.option_year, "method 'yearSelected'");
    optionYearView = view;
    // The debouncing listener ignores further clicks in quick succession, so a double tap calls
    // the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_month, "method 'monthSelected'");
    optionMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_app, "method 'tryApp'");
    tryAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryApp();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    optionYearView.setOnClickListener(null);
    optionYearView = null;
    optionMonthView.setOnClickListener(null);
    optionMonthView = null;
    tryAppView.setOnClickListener(null);
    tryAppView = null;
  }
}
