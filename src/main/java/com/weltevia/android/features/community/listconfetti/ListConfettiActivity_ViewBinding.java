/*
 * Binds a ListConfettiActivity's recycler view and progress animation into its fields and routes
 * clicks on the details_back view to goBack. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. unbind clears the two fields and the
 * listener, and a second call throws IllegalStateException because the target is already null.
 */
package com.weltevia.android.features.community.listconfetti;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;

public final class ListConfettiActivity_ViewBinding implements Unbinder {
  private ListConfettiActivity target;

  private View view7f0a017c;

  @UiThread
  public ListConfettiActivity_ViewBinding(ListConfettiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListConfettiActivity_ViewBinding(final ListConfettiActivity target, View source) {
    this.target = target;

    View view;
    // The recycler view is looked up by a plain numeric id, not an R.id constant; a missing or
    // mistyped view throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131362888, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.details_back, "method 'goBack'");
    // The back view is kept only so unbind can remove its listener later.
    view7f0a017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the activity's fields are
    // cleared.
    ListConfettiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    view7f0a017c.setOnClickListener(null);
    view7f0a017c = null;
  }
}
