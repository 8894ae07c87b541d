/*
 * Wires the connect_yes and connect_no buttons of ReminderDialog to its yes() and no() methods and
 * keeps both buttons so unbind can remove their listeners. It sets no fields on the dialog.
 */
package com.weltevia.android.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public class ReminderDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  private ReminderDialog target;

  /**
   * view7f0a013b holds connect_yes and view7f0a013a holds connect_no, so unbind can detach their
   * listeners.
   */
  private View view7f0a013b;

  private View view7f0a013a;

  @UiThread public ReminderDialog_ViewBinding(final ReminderDialog target, View source) {
    this.target = target;

    View view;
    // This throws at bind time, naming the method, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.connect_yes, "method 'yes'");
    view7f0a013b = view;
    // Debouncing ignores a repeat click until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_no, "method 'no'");
    view7f0a013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.no();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners keeps clicks after unbind away from the dialog.
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
  }
}
