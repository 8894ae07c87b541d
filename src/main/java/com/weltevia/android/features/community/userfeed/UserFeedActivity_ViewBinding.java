/*
 * Finds the user feed screen's views in a given root view, stores them in the activity's fields,
 * and wires the back image to the activity's close method. The constructor does every lookup, and
 * each one is required, so a layout missing any of these ids makes construction throw. unbind
 * reverses all of this: it nulls the activity's view fields and detaches the click listener. It
 * may run only once per binding.
 */
package com.weltevia.android.features.community.userfeed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class UserFeedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private UserFeedActivity target;

  /**
   * Kept only so that unbind can remove the click listener that was set on this view.
   */
  private View feedUserProfileBackView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups fail.
   */
  @UiThread
  public UserFeedActivity_ViewBinding(UserFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedActivity_ViewBinding(final UserFeedActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.feed_user_profile_subtitle = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_subtitle, "field 'feed_user_profile_subtitle'", TextView.class);
    target.feed_user_profile_name = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_name, "field 'feed_user_profile_name'", TextView.class);
    target.feed_user_profile_image = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_image, "field 'feed_user_profile_image'", ImageView.class);
    target.feed_user_profile_verified = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_verified, "field 'feed_user_profile_verified'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    View view;
    // One lookup serves both the field and the click binding, and the description names both uses
    // so that the error for a missing view mentions each of them.
    view = Utils.findRequiredView(source, R.id.feed_user_profile_back, "field 'feed_user_profile_back' and method 'close'");
    // castView checks that the view is an ImageView and reports a mismatch with this description,
    // instead of failing later with a bare cast error.
    target.feed_user_profile_back = Utils.castView(view, R.id.feed_user_profile_back, "field 'feed_user_profile_back'", ImageView.class);
    feedUserProfileBackView = view;
    // DebouncingOnClickListener filters repeated clicks before forwarding to doClick, which calls
    // close on the activity captured here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.feed_user_profile_title_name = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_title_name, "field 'feed_user_profile_title_name'", TextView.class);
    target.feed_user_profile_title_layout = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_title_layout, "field 'feed_user_profile_title_layout'", LinearLayout.class);
    target.feed_user_profile_title_verified = Utils.findRequiredViewAsType(source, R.id.feed_user_profile_title_verified, "field 'feed_user_profile_title_verified'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserFeedActivity target = this.target;
    // Reads the field into a local and clears it first, so a second unbind throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.feed_user_profile_subtitle = null;
    target.feed_user_profile_name = null;
    target.feed_user_profile_image = null;
    target.feed_user_profile_verified = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.appbar_layout = null;
    target.feed_user_profile_back = null;
    target.feed_user_profile_title_name = null;
    target.feed_user_profile_title_layout = null;
    target.feed_user_profile_title_verified = null;

    // Removing the listener drops the view's reference to the anonymous class, which captures the
    // activity.
    feedUserProfileBackView.setOnClickListener(null);
    feedUserProfileBackView = null;
  }
}
