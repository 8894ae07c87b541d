/*
 * Binds two clickable views of the modal notification screen to ModalNotificationActivity. The
 * details label calls goDetails$Weltevia_prodRelease and the cancel view calls
 * cancel$Weltevia_prodRelease, both through debounced listeners. The views are kept in fields so
 * that unbind can detach the listeners and release the activity.
 */
package com.weltevia.android.features.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class ModalNotificationActivity_ViewBinding implements Unbinder {
  private ModalNotificationActivity target;

  /**
   * This field holds the details label, and the field below holds the cancel view. They are set in
   * the constructor and nulled in unbind.
   */
  private View view2131362652;

  private View view2131362648;

  @UiThread
  public ModalNotificationActivity_ViewBinding(ModalNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModalNotificationActivity_ViewBinding(final ModalNotificationActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the label is missing from the layout, and the message names the
    // handler.
    view = Utils.findRequiredView(source, R.id.activeGoalDetailsLbl, "method 'goDetails$Weltevia_prodRelease'");
    view2131362652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetails$Weltevia_prodRelease();
      }
    });
    // The cancel view is looked up by its id exactly as spelled in the resources. Any rename there
    // must match this reference.
    view = Utils.findRequiredView(source, R.id.activeGoaLCancel, "method 'cancel$Weltevia_prodRelease'");
    view2131362648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ModalNotificationActivity target = this.target;
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is cleared before its field is dropped, so later clicks cannot call into the
    // activity.
    view2131362652.setOnClickListener(null);
    view2131362652 = null;
    view2131362648.setOnClickListener(null);
    view2131362648 = null;
  }
}
