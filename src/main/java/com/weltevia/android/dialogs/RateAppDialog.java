/*
 * Asks the user to rate the app in a full-width, title-less dialog with three answers. Every time
 * the view is created it calls appSettings.showRate(). The yes and no answers both notify the API
 * service in the background and track a summaryRateApp event. After that, yes starts the intent
 * from newPlayStoreIntent and no also sets the never-show-again flag, while the later answer only
 * tracks failure and dismisses.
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
import com.weltevia.android.util.Utils;
import com.segment.analytics.Properties;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class RateAppDialog extends ParentDialogFragment {

  public RateAppDialog() {
  }

  public static RateAppDialog newInstance() {
    return new RateAppDialog();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_rate_app, container, false);
    ButterKnife.bind(this, root);
    // This runs on every view creation, so it runs again when the dialog is recreated.
    appSettings.showRate();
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
    // The size is applied in onStart, once the dialog window is showing, so the dialog spans the
    // full width and its height follows the content.
    getDialog().getWindow()
        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.rate_yes) void yes() {
    if (getActivity() != null && isAdded()) {
      // The request runs on the io scheduler and reports back on the main thread; success does
      // nothing and errors are only logged. Adding it to getDisposables ties its lifetime to that
      // container.
      getDisposables().add(getApiService().showRateApp()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
          }, Timber::e));
      getAnalyticsProvider().track("summaryRateApp",
          new Properties().putValue("status", "success"));
      getDialog().dismiss();
      startActivity(getIntentFactory().newPlayStoreIntent());
    }
  }

  /**
   * The later answer does not contact the API and leaves the never-show flag untouched.
   */
  @SuppressWarnings("UnusedParameters") @OnClick(R.id.rate_no_later) void rateLater() {
    if (getActivity() != null && isAdded()) {
      getAnalyticsProvider().track("summaryRateApp",
          new Properties().putValue("status", "failure"));
      getDialog().dismiss();
    }
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.rate_no) void no() {
    // The flag is written before the attachment check, so it is set even when the later steps are
    // skipped.
    Utils.setNeverShowRateAgain(getActivity());
    if (getActivity() != null && isAdded()) {
      getDisposables().add(getApiService().showRateApp()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
          }, Timber::e));
      // This tracks the same failure status as rateLater, so the event alone does not tell the two
      // answers apart.
      getAnalyticsProvider().track("summaryRateApp",
          new Properties().putValue("status", "failure"));
      getDialog().dismiss();
    }
  }
}
