/*
 * Connects MemberInformationActivity's view fields to its layout and routes clicks on three of
 * those views to send, removePicture and pickPicture. The one-argument constructor binds against
 * the activity window's decor view. Each lookup throws, quoting the field description, if its id
 * is missing or the view has the wrong type. unbind nulls every bound field, detaches the click
 * listeners and may run only once.
 */
package com.weltevia.android.features.community.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.R;

public final class MemberInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null is how a second unbind is
   * detected.
   */
  private MemberInformationActivity target;

  /**
   * Each view that gets a click listener is kept so that unbind can remove its listener after the
   * target's fields are cleared.
   */
  private View view7f0a0347;

  private View view7f0a0344;

  private View view7f0a0345;

  @UiThread
  public MemberInformationActivity_ViewBinding(MemberInformationActivity target) {
    // The decor view is the root of the activity's whole window, so the content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInformationActivity_ViewBinding(final MemberInformationActivity target, View source) {
    this.target = target;

    View view;
    target.member_information_first_name = Utils.findRequiredViewAsType(source, R.id.member_information_first_name, "field 'member_information_first_name'", EditText.class);
    target.member_information_last_name = Utils.findRequiredViewAsType(source, R.id.member_information_last_name, "field 'member_information_last_name'", EditText.class);
    // Looked up as a plain View first because the same view is both cast into the field and kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.member_information_save, "field 'member_information_save' and method 'send'");
    target.member_information_save = Utils.castView(view, R.id.member_information_save, "field 'member_information_save'", TextView.class);
    view7f0a0347 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.member_information_email = Utils.findRequiredViewAsType(source, R.id.member_information_email, "field 'member_information_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_information_img, "field 'member_information_img' and method 'removePicture'");
    target.member_information_img = Utils.castView(view, R.id.member_information_img, "field 'member_information_img'", ImageView.class);
    view7f0a0344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_information_img_picker, "field 'member_information_img_picker' and method 'pickPicture'");
    // The picker is stored as a plain View, so no cast is needed.
    target.member_information_img_picker = view;
    view7f0a0345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPicture();
      }
    });
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MemberInformationActivity target = this.target;
    // A second call throws here, before it would reach the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_information_first_name = null;
    target.member_information_last_name = null;
    target.member_information_save = null;
    target.member_information_email = null;
    target.member_information_img = null;
    target.member_information_img_picker = null;
    target.progress = null;
    target.toolbar = null;

    // Clearing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    view7f0a0347.setOnClickListener(null);
    view7f0a0347 = null;
    view7f0a0344.setOnClickListener(null);
    view7f0a0344 = null;
    view7f0a0345.setOnClickListener(null);
    view7f0a0345 = null;
  }
}
