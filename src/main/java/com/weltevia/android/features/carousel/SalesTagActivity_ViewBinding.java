/*
 * Binds SalesTagActivity's views by id from the window's decor view and attaches debounced click
 * listeners, so the main button calls onViewSalesPricesClick and the cancel button calls cancel.
 * unbind nulls the six bound fields and detaches both listeners, and it throws
 * IllegalStateException if called again.
 */
package com.weltevia.android.features.carousel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.weltevia.android.views.LinkEnabledTextView;

public class SalesTagActivity_ViewBinding implements Unbinder {
  private SalesTagActivity target;

  /**
   * Held only so unbind can detach the main button's listener.
   */
  private View view7f0a047a;

  /**
   * Held only so unbind can detach the cancel button's listener.
   */
  private View view7f0a047b;

  @UiThread
  public SalesTagActivity_ViewBinding(SalesTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesTagActivity_ViewBinding(final SalesTagActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.sale_tag_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.sale_tag_text, "field 'text'", TextView.class);
    target.text_multi = Utils.findRequiredViewAsType(source, R.id.sale_tag_text_multi, "field 'text_multi'", LinkEnabledTextView.class);
    // Looked up as a plain view first because the same view fills cta and receives the click
    // listener; the description names both in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.sale_tag_button, "field 'cta' and method 'onViewSalesPricesClick'");
    target.cta = Utils.castView(view, R.id.sale_tag_button, "field 'cta'", TextView.class);
    view7f0a047a = view;
    // The debouncing listener ignores clicks that follow too closely, so a double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSalesPricesClick();
      }
    });
    target.plans = Utils.findRequiredViewAsType(source, R.id.carousel_plans, "field 'plans'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sale_tag_button_cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.sale_tag_button_cancel, "field 'cancel'", TextView.class);
    view7f0a047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the check above.
    this.target = null;

    target.title = null;
    target.text = null;
    target.text_multi = null;
    target.cta = null;
    target.plans = null;
    target.cancel = null;

    view7f0a047a.setOnClickListener(null);
    view7f0a047a = null;
    view7f0a047b.setOnClickListener(null);
    view7f0a047b = null;
  }
}
