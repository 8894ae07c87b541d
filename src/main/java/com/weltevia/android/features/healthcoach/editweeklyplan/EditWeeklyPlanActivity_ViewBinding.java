/*
 * Binds the seven day checkboxes of the weekly plan editing screen into the activity's daysViews
 * list, and clears that list again on unbind. The one-argument constructor searches the whole
 * activity window, while the two-argument one searches any view tree it is given.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.weltevia.android.views.SquareCheckbox;

public final class EditWeeklyPlanActivity_ViewBinding implements Unbinder {
  private EditWeeklyPlanActivity target;

  @UiThread
  public EditWeeklyPlanActivity_ViewBinding(EditWeeklyPlanActivity target) {
    // The decor view is the root of the activity window, so checkboxes added through the
    // activity's content view are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWeeklyPlanActivity_ViewBinding(EditWeeklyPlanActivity target, View source) {
    this.target = target;

    // The argument order fixes the list order: index 0 is Monday and index 6 is Sunday. Each
    // required lookup throws if its id is missing or is not a SquareCheckbox.
    target.daysViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_monday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_tuesday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_wenesday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_thursday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_friday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_saturday, "field 'daysViews'", SquareCheckbox.class),
        Utils.findRequiredViewAsType(source, R.id.edit_weekly_sunday, "field 'daysViews'", SquareCheckbox.class));
  }

  @Override
  public void unbind() {
    EditWeeklyPlanActivity target = this.target;
    // Each binding can be unbound only once, because the first call nulls target and the second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daysViews = null;
  }
}
