/*
 * Collects seven indicator views of the fragment into one list field and clears that field on
 * unbind. The fragment passes its own root view, so there is no decor-view constructor here.
 */
package com.weltevia.android.features.healthcoach.dailyplan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class HealthCoachFragment_ViewBinding implements Unbinder {
  private HealthCoachFragment target;

  @UiThread
  public HealthCoachFragment_ViewBinding(HealthCoachFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing, so the null filter removes nothing and the list
    // always holds seven views, with index i matching hc_indicator_i.
    target.indicators = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.hc_indicator_0, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_1, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_2, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_3, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_4, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_5, "field 'indicators'"),
        Utils.findRequiredView(source, R.id.hc_indicator_6, "field 'indicators'"));
  }

  @Override
  public void unbind() {
    HealthCoachFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicators = null;
  }
}
