/*
 * Fills four list fields of the calendar week fragment with views found in the given root: dates
 * and stars as typed lists, streaks and containers as plain views. Entries are added in id order,
 * so a position in one list lines up with the same position in another. unbind nulls all four
 * lists and may be called only once.
 */
package com.weltevia.android.features.healthcoach.dailyplan.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class HCCalendarWeekFragment_ViewBinding implements Unbinder {
  private HCCalendarWeekFragment target;

  @UiThread
  public HCCalendarWeekFragment_ViewBinding(HCCalendarWeekFragment target, View source) {
    this.target = target;

    // Seven dates, hc_date_0 to hc_date_6, each checked to be a TextView; a wrong class or a
    // missing id makes construction throw.
    target.dates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.hc_date_0, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_1, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_2, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_3, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_4, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_5, "field 'dates'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_date_6, "field 'dates'", TextView.class));
    // Stars run parallel to dates, so stars.get(3) is the star for the same slot as dates.get(3).
    target.stars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.hc_star_0, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_1, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_2, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_3, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_4, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_5, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.hc_star_6, "field 'stars'", ImageView.class));
    // Unlike the other lists, this one has eight entries, hc_streak_0 to hc_streak_7, so index 7
    // has no matching date, star or container.
    target.streaks = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.hc_streak_0, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_1, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_2, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_3, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_4, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_5, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_6, "field 'streaks'"),
        Utils.findRequiredView(source, R.id.hc_streak_7, "field 'streaks'"));
    // Containers are again seven entries, typed only as View, and index i lines up with dates and
    // stars.
    target.containers = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.hc_containers_0, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_1, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_2, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_3, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_4, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_5, "field 'containers'"),
        Utils.findRequiredView(source, R.id.hc_containers_6, "field 'containers'"));
  }

  @Override
  public void unbind() {
    HCCalendarWeekFragment target = this.target;
    // Checking and clearing target before touching the lists makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dates = null;
    target.stars = null;
    target.streaks = null;
    target.containers = null;
  }
}
