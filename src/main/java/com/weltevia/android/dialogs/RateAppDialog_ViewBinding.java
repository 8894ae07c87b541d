/*
 * Wires the three rate buttons of RateAppDialog to its yes(), rateLater() and no() methods and
 * keeps each button so unbind can detach it. It sets no fields on the dialog.
 */
package com.weltevia.android.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public class RateAppDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private RateAppDialog target;

  /**
   * Button views kept for unbind: view7f0a0438 is rate_yes, view7f0a0437 is rate_no_later and
   * view7f0a0436 is rate_no.
   */
  private View view7f0a0438;

  private View view7f0a0437;

  private View view7f0a0436;

  @UiThread public RateAppDialog_ViewBinding(final RateAppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the method name in its message when the id is absent, so a
    // missing button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.rate_yes, "method 'yes'");
    view7f0a0438 = view;
    // Debouncing ignores a second click until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_no_later, "method 'rateLater'");
    view7f0a0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rateLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_no, "method 'no'");
    view7f0a0436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.no();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Once the listeners are cleared, a click after unbind no longer reaches the dialog.
    view7f0a0438.setOnClickListener(null);
    view7f0a0438 = null;
    view7f0a0437.setOnClickListener(null);
    view7f0a0437 = null;
    view7f0a0436.setOnClickListener(null);
    view7f0a0436 = null;
  }
}
