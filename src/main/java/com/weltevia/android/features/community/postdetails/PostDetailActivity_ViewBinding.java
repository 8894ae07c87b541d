/*
 * Binds the post-detail screen's views into fields of a PostDetailActivity with ButterKnife and
 * routes three clicks to its methods. The constructor finds each view by id under a root view,
 * writes it straight into the activity's fields and attaches debouncing click listeners. unbind
 * nulls the same fields and detaches those listeners. The three view fields hold the clicked views
 * only so unbind can reach them. The layout must be in place before binding, and each binding may
 * be unbound only once.
 */
package com.weltevia.android.features.community.postdetails;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;

public final class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, which is how a repeated unbind is caught.
   */
  private PostDetailActivity target;

  /**
   * Views that were given click listeners, kept so unbind can remove those listeners.
   */
  private View view2131361888;

  private View view2131361890;

  private View view2131361886;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the description string, if the id is missing from the
    // layout or the view is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.details_user_img = Utils.findRequiredViewAsType(source, R.id.details_user_img, "field 'details_user_img'", ImageView.class);
    target.details_user_name = Utils.findRequiredViewAsType(source, R.id.details_user_name, "field 'details_user_name'", TextView.class);
    target.details_user_verified = Utils.findRequiredViewAsType(source, R.id.details_user_verified, "field 'details_user_verified'", ImageView.class);
    target.details_more = Utils.findRequiredViewAsType(source, R.id.details_more, "field 'details_more'", ImageView.class);
    target.details_timestamp = Utils.findRequiredViewAsType(source, R.id.details_timestamp, "field 'details_timestamp'", TextView.class);
    // This view is both a field and a click target, so it is found untyped, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.post_reaction_layout_fake, "field 'post_reaction_layout_fake' and method 'openCreatePost'");
    target.post_reaction_layout_fake = Utils.castView(view, R.id.post_reaction_layout_fake, "field 'post_reaction_layout_fake'", RelativeLayout.class);
    view2131361888 = view;
    // Debouncing drops repeat taps that arrive before the listener re-enables, so one burst of
    // taps calls openCreatePost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreatePost();
      }
    });
    target.post_reaction_btn = Utils.findRequiredViewAsType(source, R.id.post_reaction_btn, "field 'post_reaction_btn'", ImageView.class);
    target.post_reaction_img = Utils.findRequiredViewAsType(source, R.id.post_reaction_img, "field 'post_reaction_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.keyboard_bg, "field 'keyboard_bg' and method 'onBackPressed'");
    target.keyboard_bg = view;
    view2131361886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.post_reaction_edit = Utils.findRequiredViewAsType(source, R.id.post_reaction_edit, "field 'post_reaction_edit'", EditText.class);
    target.post_reaction_text = Utils.findRequiredViewAsType(source, R.id.post_reaction_text, "field 'post_reaction_text'", TextView.class);
    target.post_reaction_layout = Utils.findRequiredViewAsType(source, R.id.post_reaction_layout, "field 'post_reaction_layout'", RelativeLayout.class);
    target.details_user_profile = Utils.findRequiredView(source, R.id.details_user_profile, "field 'details_user_profile'");
    // The back button has no field on the activity; the listener field is the only reference
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.details_back, "method 'goBack'");
    view2131361890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // Throws on a second unbind instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
    target.progress = null;
    target.details_user_img = null;
    target.details_user_name = null;
    target.details_user_verified = null;
    target.details_more = null;
    target.details_timestamp = null;
    target.post_reaction_layout_fake = null;
    target.post_reaction_btn = null;
    target.post_reaction_img = null;
    target.keyboard_bg = null;
    target.post_reaction_edit = null;
    target.post_reaction_text = null;
    target.post_reaction_layout = null;
    target.details_user_profile = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop keeping it reachable.
    view2131361888.setOnClickListener(null);
    view2131361888 = null;
    view2131361886.setOnClickListener(null);
    view2131361886 = null;
    view2131361890.setOnClickListener(null);
    view2131361890 = null;
  }
}
