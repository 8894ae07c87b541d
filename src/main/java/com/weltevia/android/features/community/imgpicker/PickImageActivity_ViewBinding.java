/*
 * Routes clicks on two buttons of a PickImageActivity to its methods: the use-photo button calls
 * sendPicture$Weltevia_prodRelease and the cancel button calls cancel$Weltevia_prodRelease. The
 * one-argument constructor binds against the window's decor view, the two-argument one against any
 * root. Both buttons are kept in fields so unbind can detach their listeners; unbind succeeds
 * once.
 */
package com.weltevia.android.features.community.imgpicker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class PickImageActivity_ViewBinding implements Unbinder {
  private PickImageActivity target;

  private View view7f0a00b0;

  private View view7f0a00ae;

  @UiThread
  public PickImageActivity_ViewBinding(PickImageActivity target) {
    // The decor view only holds the buttons once the activity's content view is set, so this must
    // be called afterwards.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickImageActivity_ViewBinding(final PickImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_use_photo, "method 'sendPicture$Weltevia_prodRelease'");
    view7f0a00b0 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // sends the picture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPicture$Weltevia_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel$Weltevia_prodRelease'");
    view7f0a00ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // No activity fields are set by the constructor, so only listeners and stored views need
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
  }
}
