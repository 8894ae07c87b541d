/*
 * Wires the share_yes and share_no buttons of ShareClassDialog to its yes() and no() methods and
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

public class ShareClassDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  private ShareClassDialog target;

  /**
   * view7f0a04c1 holds share_yes and view7f0a04c0 holds share_no, kept so unbind can detach their
   * listeners.
   */
  private View view7f0a04c1;

  private View view7f0a04c0;

  @UiThread public ShareClassDialog_ViewBinding(final ShareClassDialog target, View source) {
    this.target = target;

    View view;
    // This throws at bind time, naming the method, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.share_yes, "method 'yes'");
    view7f0a04c1 = view;
    // Debouncing ignores a repeat click until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_no, "method 'no'");
    view7f0a04c0 = view;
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
    view7f0a04c1.setOnClickListener(null);
    view7f0a04c1 = null;
    view7f0a04c0.setOnClickListener(null);
    view7f0a04c0 = null;
  }
}
