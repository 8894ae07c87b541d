/*
 * Binds and unbinds the seven weekday checkbox views of WeekDaysScreenFragment using Butter Knife.
 * The constructor looks up each view in the given root and stores all seven as one list on the
 * fragment. unbind clears that list so the fragment no longer holds the views.
 */
package com.weltevia.android.features.challenges.join.screens;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.weltevia.android.views.SquareCheckbox;

public final class WeekDaysScreenFragment_ViewBinding implements Unbinder {
  private WeekDaysScreenFragment target;

  @UiThread
  public WeekDaysScreenFragment_ViewBinding(WeekDaysScreenFragment target, View source) {
    this.target = target;

    // The list runs Monday to Sunday, so index 0 is Monday and index 6 is Sunday.
    // findRequiredViewAsType throws if an id is absent or the view is not a SquareCheckbox, and
    // the quoted field name appears in that message.
    target.daysViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.edit_weekly_monday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_tuesday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_wenesday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_thursday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_friday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_saturday, "field 'daysViews'", SquareCheckbox.class), Utils.findRequiredViewAsType(source, R.id.edit_weekly_sunday, "field 'daysViews'", SquareCheckbox.class));
  }

  @Override
  public void unbind() {
    WeekDaysScreenFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daysViews = null;
  }
}
