/*
 * Connects FollowUpDialog to its inflated layout. The constructor looks up five text views by id
 * and stores them in the dialog's fields, then wires the yes and no buttons to the dialog's yes()
 * and no() methods. unbind undoes all of this and can succeed only once per binding.
 */
package com.weltevia.android.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public class FollowUpDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private FollowUpDialog target;

  /**
   * The button views are kept so that unbind can detach their click listeners; view7f0a0241 is
   * follow_up_yes and view7f0a023d is follow_up_no.
   */
  private View view7f0a0241;

  private View view7f0a023d;

  @UiThread public FollowUpDialog_ViewBinding(final FollowUpDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is absent from the
    // layout or the view is not a TextView, so a layout mismatch fails at bind time.
    target.category = Utils.findRequiredViewAsType(source, R.id.follow_up_category, "field 'category'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.follow_up_class, "field 'name'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.follow_up_message, "field 'messageView'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.follow_up_type, "field 'type'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.follow_up_subtitle, "field 'subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_up_yes, "method 'yes'");
    view7f0a0241 = view;
    // The debouncing listener ignores a further click until the previous one has been handled, so
    // a double tap calls yes() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_up_no, "method 'no'");
    view7f0a023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.no();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    // The local copy lets the dialog's fields be cleared after this.target is nulled, which makes
    // any later unbind call fail fast.
    FollowUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
    target.name = null;
    target.messageView = null;
    target.type = null;
    target.subtitle = null;

    // Removing the listeners stops a late click from reaching a dialog whose view fields are
    // already null.
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a023d.setOnClickListener(null);
    view7f0a023d = null;
  }
}
