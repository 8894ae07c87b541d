/*
 * Connects a ListFilterDialog to its layout using ButterKnife. The constructor finds the title,
 * the list and the apply button by id in the source view and stores them on the dialog. A
 * debounced click on the button calls apply$Weltevia_prodRelease. unbind clears these fields and
 * removes the listener, and it may be called only once.
 */
package com.weltevia.android.features.category.v2.dialogs.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class ListFilterDialog_ViewBinding implements Unbinder {
  private ListFilterDialog target;

  private View view2131361919;

  @UiThread
  public ListFilterDialog_ViewBinding(ListFilterDialog target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or if it is not of the expected type.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", AppCompatTextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apply_button, "field 'apply_button' and method 'apply$Weltevia_prodRelease'");
    target.apply_button = Utils.castView(view, R.id.apply_button, "field 'apply_button'", AppCompatTextView.class);
    // Kept so that unbind can detach the listener later.
    view2131361919 = view;
    // The debouncing listener drops quick repeat taps, so one press does not apply the filter
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ListFilterDialog target = this.target;
    // A second unbind fails fast here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.recycler = null;
    target.apply_button = null;

    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
