/*
 * Attaches WallGatedDialog's title and subtitle views and its confirm button to the inflated
 * layout and routes clicks on that button to the dialog's yes handler. unbind clears all three
 * fields and the click listener, and it succeeds only once.
 */
package com.weltevia.android.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

/**
 * Binds the title, the subtitle and connectYes. connectYes is both a field and the click source
 * for yes$Weltevia_prodRelease.
 */
public final class WallGatedDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  private WallGatedDialog target;

  /**
   * Holds the connect_yes view so unbind can remove its listener.
   */
  private View view7f0a013b;

  @UiThread
  public WallGatedDialog_ViewBinding(final WallGatedDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.connect_title, "field 'dialogTitle'", AppCompatTextView.class);
    target.dialogSubtitle = Utils.findRequiredViewAsType(source, R.id.dialog_subtitle, "field 'dialogSubtitle'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button and throws, naming connectYes, when it is not.
    view = Utils.findRequiredView(source, R.id.connect_yes, "field 'connectYes' and method 'yes$Weltevia_prodRelease'");
    target.connectYes = Utils.castView(view, R.id.connect_yes, "field 'connectYes'", Button.class);
    view7f0a013b = view;
    // Debouncing ignores a repeat click until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes$Weltevia_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after this.target is nulled, which makes
    // a repeat unbind fail fast.
    WallGatedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogSubtitle = null;
    target.connectYes = null;

    // Removing the listener stops a late click from reaching a dialog whose fields are already
    // null.
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
  }
}
