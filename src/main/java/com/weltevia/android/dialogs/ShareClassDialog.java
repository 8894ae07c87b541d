/*
 * Asks whether to share a workout class in a full-width, title-less dialog. setData must supply
 * the class before the view is created, or else onViewCreated dismisses at once. Both answers
 * track a summaryShare event built from the class's properties with status and usedPopup added,
 * and then dismiss. Yes also calls newShareClassIntent for the class.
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
import com.weltevia.android.features.common.data.models.WorkoutClass;

public class ShareClassDialog extends ParentDialogFragment {

  /**
   * Kept only in this field, not in arguments or saved state, so after recreation it is null and
   * onViewCreated closes the dialog.
   */
  private WorkoutClass cls;

  public ShareClassDialog() {
  }

  public static ShareClassDialog newInstance() {
    return new ShareClassDialog();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_share_class, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without a class the dialog closes before any button can use it, and the return skips the
    // window setup.
    if (cls == null) {
      dismiss();
      return;
    }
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

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.share_yes) void yes() {
    if (getActivity() != null && isAdded()) {
      // Properties come from the class and its offline availability; usedPopup is the string
      // "true", not a boolean.
      getAnalyticsProvider().track("summaryShare",
          getAnalyticsProvider().getPropertiesFromCls(cls,
              getOfflineRepository().isAvailableOffline(cls))
              .putValue("status", "success")
              .putValue("usedPopup", "true"));
      getIntentFactory().newShareClassIntent(getContext(), cls, true);
      getDialog().dismiss();
    }
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.share_no) void no() {
    if (getActivity() != null && isAdded()) {
      // This is the same event as yes, but with status failure.
      getAnalyticsProvider().track("summaryShare",
          getAnalyticsProvider().getPropertiesFromCls(cls,
              getOfflineRepository().isAvailableOffline(cls))
              .putValue("status", "failure")
              .putValue("usedPopup", "true"));
      getDialog().dismiss();
    }
  }

  /**
   * Call this before showing the dialog; the value is not saved across recreation.
   */
  public void setData(WorkoutClass cls) {
    this.cls = cls;
  }
}
