/*
 * Shows a full-width, title-less prompt whose yes answer sends the user to the profile page of the
 * home screen. Yes dismisses the dialog, finishes the host activity and starts a home intent that
 * carries the profile page and a reminder extra set to true. No only dismisses.
 */
package com.weltevia.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltevia.android.R;
import com.weltevia.android.base.ParentDialogFragment;
import com.weltevia.android.features.home.HomeActivity;
import com.weltevia.android.listener.OnItemClickListener;

public class ReminderDialog extends ParentDialogFragment {

  /**
   * Set through setListener and kept only in this field, never in a bundle.
   */
  private OnItemClickListener listener;

  public ReminderDialog() {
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public static ReminderDialog newInstance() {
    return new ReminderDialog();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_reminder_dialog, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override public void onStart() {
    super.onStart();
    // The size is applied in onStart, once the window is showing, so the dialog spans the full
    // width and its height follows the content.
    getDialog().getWindow()
        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.connect_yes) void yes() {
    if (getActivity() != null && isAdded()) {
      // finish is called before startActivity; finish only schedules the activity to close, so the
      // still-attached fragment can still start the home intent.
      getDialog().dismiss();
      getActivity().finish();
      // The page extra uses the key and the profile value from HomeActivity's companion, and a
      // boolean extra named reminder is added as true.
      startActivity(getIntentFactory().newHomeIntent()
          .putExtra(HomeActivity.Companion.getPAGE(), HomeActivity.Companion.getPAGE_PROFILE())
          .putExtra("reminder", true));
    }
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.connect_no) void no() {
    if (getActivity() != null && isAdded()) {
      getDialog().dismiss();
    }
  }
}
