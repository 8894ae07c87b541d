/*
 * Shows a follow-up suggestion for a workout class in a rounded, title-less dialog and records the
 * user's answer. The caller passes the suggested class, the main class, a message, an optional
 * intent and a listener through setData, which sets the fields and also writes them into the
 * fragment arguments. onCreate reads them back from saved state first and from the arguments
 * otherwise, and onSaveInstanceState writes the same four keys. onCreateView binds the views,
 * fills them and builds one analytics Properties object from both classes, which yes and no reuse.
 * The listener lives only in a field and is never put in a bundle.
 */
package com.weltevia.android.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltevia.android.R;
import com.weltevia.android.analytics.ES;
import com.weltevia.android.base.ParentDialogFragment;
import com.weltevia.android.features.common.data.UtilsDataModels;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.listener.OnItemClickListener;
import com.weltevia.android.util.Utils;
import com.segment.analytics.Properties;

public class FollowUpDialog extends ParentDialogFragment {

  /**
   * Bundle keys used by setData, onCreate and onSaveInstanceState; a key must be the same for the
   * writer and the reader, or the value comes back null.
   */
  private static final String TAG_CLASS = "class";
  private static final String TAG_MAIN_CLASS = "main_class";
  private static final String TAG_GUEST_PASS = "guest_pass";
  private static final String TAG_MESSAGE = "message";
  private static final String TAG_ROUTER = "router";

  /**
   * These views are set by FollowUpDialog_ViewBinding when onCreateView calls ButterKnife.bind,
   * and they are null before that and after unbind.
   */
  @BindView(R.id.follow_up_category) TextView category;
  @BindView(R.id.follow_up_class) TextView name;
  @BindView(R.id.follow_up_message) TextView messageView;
  @BindView(R.id.follow_up_type) TextView type;
  @BindView(R.id.follow_up_subtitle) TextView subtitle;

  /**
   * Started by no() before the host activity finishes; when it is null, no() only dismisses and
   * finishes.
   */
  @Nullable private Intent guestPassIntent;
  private WorkoutClass cls;
  private WorkoutClass mainCls;
  private String message;
  private OnItemClickListener listener;
  /**
   * Built once in onCreateView from both classes and stays null when either class is missing, in
   * which case yes and no track no event.
   */
  Properties properties;

  public FollowUpDialog() {
  }

  public static FollowUpDialog newInstance() {
    return new FollowUpDialog();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments, so after recreation the bundle from onSaveInstanceState is
    // used; with neither bundle every field stays null and fillInfo shows nothing.
    if (savedInstanceState != null) {
      cls = savedInstanceState.getParcelable(TAG_CLASS);
      mainCls = savedInstanceState.getParcelable(TAG_MAIN_CLASS);
      message = savedInstanceState.getString(TAG_MESSAGE);
      guestPassIntent = savedInstanceState.getParcelable(TAG_GUEST_PASS);
    } else if (getArguments() != null) {
      cls = getArguments().getParcelable(TAG_CLASS);
      mainCls = getArguments().getParcelable(TAG_MAIN_CLASS);
      message = getArguments().getString(TAG_MESSAGE);
      guestPassIntent = getArguments().getParcelable(TAG_GUEST_PASS);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(TAG_CLASS, cls);
    outState.putParcelable(TAG_MAIN_CLASS, mainCls);
    outState.putString(TAG_MESSAGE, message);
    outState.putParcelable(TAG_GUEST_PASS, guestPassIntent);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the dialog attaches the returned view itself.
    View root = inflater.inflate(R.layout.fragment_follow_up, container, false);
    ButterKnife.bind(this, root);

    // Fills the views here, after binding, because a setData call made before the fragment was
    // attached skipped its own fillInfo when isAdded was false.
    fillInfo();
    if (cls != null && mainCls != null) {
      // The cool-down properties are layered on top of the main class's properties, and each class
      // is checked separately for offline availability.
      properties = getAnalyticsProvider().addPropertiesFromCoolDown(cls,
          getOfflineRepository().isAvailableOffline(cls),
          getAnalyticsProvider().getPropertiesFromCls(mainCls,
              getOfflineRepository().isAvailableOffline(mainCls)));
    }

    return root;
  }

  private void fillInfo() {
    // Skips everything while the fragment is not attached, which is the case when setData runs
    // before the dialog is shown.
    if (cls != null && getActivity() != null && isAdded()) {
      // With no display type name the category label is set to GONE, so it takes no space in the
      // layout.
      if (cls.getDisplayTypeName() != null) {
        category.setVisibility(View.VISIBLE);
        category.setText(cls.getDisplayTypeName());
      } else {
        category.setVisibility(View.GONE);
      }
      name.setText(cls.getName());
      type.setText(cls.getSubtitle());
      // A null message leaves the text the view already has.
      if (message != null) {
        messageView.setText(message);
      }
      // The value can be null when the class has no difficulty; see getSubtitle.
      subtitle.setText(getSubtitle(cls));
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Keeps the soft keyboard hidden when the dialog window opens.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature must run before the window gets its content, so it is done here when the
    // dialog is created and not once the view exists.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The drawable gives the window its rounded background, and both dimensions then wrap the
    // content.
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_back_white);
    dialog.getWindow()
        .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  @SuppressWarnings("UnusedParameters") @OnClick(R.id.follow_up_yes) void yes() {
    if (getActivity() != null && isAdded()) {
      // The play source is set before the listener is called, so any code the listener runs sees
      // it already set.
      getAnalyticsProvider().setPlaySource(ES.ps_cooldownSuggestion);
      if (properties != null) {
        // putValue changes the shared properties object in place, so its status key holds
        // whichever answer was tracked last.
        getAnalyticsProvider().track("summaryCooldown",
            properties.putValue("status", "success"));
      }
      // The listener receives the suggested class, not the main class; without a listener yes only
      // tracks and dismisses.
      if (listener != null && cls != null) listener.onItemClicked(cls);
      getDialog().dismiss();
    }
  }

  /**
   * Declining closes the whole screen: after tracking, the dialog is dismissed, the optional
   * intent is started while the activity is still alive, and then the host activity finishes.
   */
  @SuppressWarnings("UnusedParameters") @OnClick(R.id.follow_up_no) void no() {
    if (getActivity() != null && isAdded()) {
      if (properties != null) {
        getAnalyticsProvider().track("summaryCooldown",
            properties.putValue("status", "failure"));
      }
      getDialog().dismiss();
      if (guestPassIntent != null) {
        startActivity(guestPassIntent);
      }
      getActivity().finish();
    }
  }

  /**
   * Call this before the dialog is shown so that the values survive recreation, since it writes
   * the keys onCreate reads. If the fragment is already attached, fillInfo refreshes the views at
   * once.
   */
  public void setData(@NonNull WorkoutClass cls, @NonNull WorkoutClass mainCls,
      @NonNull final String message, @Nullable Intent guestPassIntent,
      OnItemClickListener listener) {
    this.message = message;
    this.cls = cls;
    this.mainCls = mainCls;
    this.message = message;
    this.guestPassIntent = guestPassIntent;
    this.listener = listener;
    Bundle bundle = new Bundle();
    bundle.putParcelable(TAG_CLASS, cls);
    bundle.putParcelable(TAG_MAIN_CLASS, mainCls);
    bundle.putString(TAG_MESSAGE, message);
    bundle.putParcelable(TAG_GUEST_PASS, guestPassIntent);
    setArguments(bundle);
    fillInfo();
  }

  /**
   * Joins the difficulty label and the duration text, for example "<difficulty label> · <minutes
   * text>". It returns null when the class has no difficulty, and the TextView then shows empty
   * text.
   */
  private String getSubtitle(@NonNull final WorkoutClass cls) {
    return (cls.getDifficulty() != null)
        ? (getString(Utils.getDifficultyFrom(
        cls.getDifficulty())) + " · " + UtilsDataModels.durationFormattedMinutes(cls))
        : null;
  }
}
