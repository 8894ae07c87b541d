/*
 * Connects eight clickable views of a PostActivity to its methods: the body area opens the
 * keyboard, and others go back, skip, close the keyboard, remove the picture, pick a picture or
 * send the post. Each view is stored in its own field so unbind can detach exactly the listeners
 * set here. The one-argument constructor searches the window's decor view, which must already hold
 * the layout. unbind succeeds once; after that the target is null and it throws
 * IllegalStateException.
 */
package com.weltevia.android.features.community.postcreation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  private View view7f0a03ea;

  private View view7f0a008d;

  private View view7f0a03eb;

  private View view7f0a0405;

  private View view7f0a040e;

  private View view7f0a0461;

  private View view7f0a040f;

  private View view7f0a010e;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    // Delegates with the decor view as root, so every lookup below searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is absent, so the layout must contain all eight
    // views.
    view = Utils.findRequiredView(source, R.id.pick_body, "method 'openKeyboard'");
    view7f0a03ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    // Views are bound in a different order than their fields are declared; each field must still
    // pair with the view its listener was set on.
    view7f0a040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_keyboard, "method 'closeKeyboard'");
    view7f0a010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'removePicture'");
    view7f0a0461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePicture();
      }
    });
    // Two separate views, first and second, both call pickPicture, so the activity cannot tell
    // from the call which one was tapped.
    view = Utils.findRequiredView(source, R.id.pick_picture_first, "method 'pickPicture'");
    view7f0a03eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_picture_second, "method 'pickPicture'");
    view7f0a0405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPicture();
      }
    });
    // Debouncing matters most here: a fast double tap on send calls sendPost once instead of
    // twice.
    view = Utils.findRequiredView(source, R.id.send_post, "method 'sendPost'");
    view7f0a040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPost();
      }
    });
  }

  @Override
  public void unbind() {
    // The constructor writes no activity fields, so only listeners and stored views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed in the same order they were set; each removal needs its field still
    // non-null, so a second unbind must not reach this point.
    view7f0a03ea.setOnClickListener(null);
    view7f0a03ea = null;
    view7f0a008d.setOnClickListener(null);
    view7f0a008d = null;
    view7f0a040e.setOnClickListener(null);
    view7f0a040e = null;
    view7f0a010e.setOnClickListener(null);
    view7f0a010e = null;
    view7f0a0461.setOnClickListener(null);
    view7f0a0461 = null;
    view7f0a03eb.setOnClickListener(null);
    view7f0a03eb = null;
    view7f0a0405.setOnClickListener(null);
    view7f0a0405 = null;
    view7f0a040f.setOnClickListener(null);
    view7f0a040f = null;
  }
}
