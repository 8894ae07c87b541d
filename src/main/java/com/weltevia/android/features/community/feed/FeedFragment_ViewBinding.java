/*
 * Looks up five views inside a FeedFragment's inflated layout and stores them in the fragment's
 * fields, then clears those fields on unbind. The constructor needs the inflated root as source
 * and runs on the UI thread. unbind nulls the stored target, so only the first call succeeds and
 * any later call throws IllegalStateException.
 */
package com.weltevia.android.features.community.feed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  @UiThread
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes
    // findRequiredViewAsType throw, using the quoted field name in its message. The recycler view
    // is found by a plain numeric id, not an R.id constant.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131362888, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.feed_refresh, "field 'swipe'", SwipeRefreshLayout.class);
    target.create_post = Utils.findRequiredViewAsType(source, R.id.create_post, "field 'create_post'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps a usable reference for clearing the fields after this.target is set to
    // null.
    FeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding on to a view hierarchy it no longer
    // shows.
    target.recyclerView = null;
    target.empty = null;
    target.progress = null;
    target.swipe = null;
    target.create_post = null;
  }
}
