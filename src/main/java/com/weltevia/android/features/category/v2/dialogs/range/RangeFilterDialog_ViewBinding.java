/*
 * Connects a RangeFilterDialog to its layout using ButterKnife. The constructor finds the title,
 * the description and the range view by id and stores them on the dialog. A debounced click on the
 * apply button calls apply$Weltevia_prodRelease. The button itself is not stored on the dialog;
 * only this binding keeps a reference to it so that unbind can detach the listener.
 */
package com.weltevia.android.features.category.v2.dialogs.range;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

import me.bendik.simplerangeview.SimpleRangeView;

public final class RangeFilterDialog_ViewBinding implements Unbinder {
  private RangeFilterDialog target;

  private View view2131361919;

  @UiThread
  public RangeFilterDialog_ViewBinding(RangeFilterDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", AppCompatTextView.class);
    target.dialogDescription = Utils.findRequiredViewAsType(source, R.id.dialog_description, "field 'dialogDescription'", AppCompatTextView.class);
    target.rangeView = Utils.findRequiredViewAsType(source, R.id.range_view, "field 'rangeView'", SimpleRangeView.class);
    // Throws if the apply button is missing. The description names only the method, because the
    // view is used only for the click.
    view = Utils.findRequiredView(source, R.id.apply_button, "method 'apply$Weltevia_prodRelease'");
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    RangeFilterDialog target = this.target;
    // unbind may run only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogDescription = null;
    target.rangeView = null;

    // Removing the listener stops later clicks from reaching a dialog whose views have been
    // cleared.
    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
