/*
 * Binds eleven views of the profile-creation screen into fields of a CreateProfileActivity with
 * ButterKnife, and adds no click handlers. The constructor fills every field by id under a root
 * view, and unbind nulls the same fields. The field list in both methods must therefore stay in
 * step.
 */
package com.weltevia.android.features.community.profile;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevia.android.R;
import com.airbnb.lottie.LottieAnimationView;

public final class CreateProfileActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind clears it so that a repeated unbind can be detected.
   */
  private CreateProfileActivity target;

  @UiThread
  public CreateProfileActivity_ViewBinding(CreateProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProfileActivity_ViewBinding(CreateProfileActivity target, View source) {
    this.target = target;

    // An id missing from the layout, or a view of another class, makes the lookup throw with the
    // quoted field description. The fields are assigned directly, so they cannot be private on the
    // activity.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", AppCompatTextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", AppCompatTextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", AppCompatTextView.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", AppCompatTextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", AppCompatTextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", AppCompatImageView.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", FrameLayout.class);
    target.photo_result = Utils.findRequiredViewAsType(source, R.id.photo_result, "field 'photo_result'", AppCompatImageView.class);
    target.photo_placeholder = Utils.findRequiredViewAsType(source, R.id.photo_placeholder, "field 'photo_placeholder'", AppCompatImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CreateProfileActivity target = this.target;
    // Throws on a second call, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even if the activity object outlives its layout.
    target.progress = null;
    target.header = null;
    target.title = null;
    target.question = null;
    target.btn_continue = null;
    target.btn_cancel = null;
    target.background = null;
    target.photo_layout = null;
    target.photo_result = null;
    target.photo_placeholder = null;
    target.scroll = null;
  }
}
