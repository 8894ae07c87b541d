/*
 * Binds the activity_debug_lfconnect layout, exposing its ScrollView root plus thirty-four named
 * children as final fields. Thirty-three of them are found by ID, and one, scrollLf, is the root
 * itself. Both inflate overloads inflate detached, optionally add the view to the parent, and hand
 * the root to bind. bind checks each required ID in field order and stops at the first one
 * missing, throwing a NullPointerException that carries that ID's resource name. Otherwise it
 * passes every view to the private constructor in the same order, so one binding maps exactly one
 * view tree.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;

public final class ActivityDebugLfconnectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBarcodescanner;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button connect;

  @NonNull
  public final TextView lblLogs;

  @NonNull
  public final LinearLayout llConnectedEquipment;

  @NonNull
  public final LinearLayout llControlWorkout;

  @NonNull
  public final LinearLayout llCurrentworkout;

  /**
   * Typed RelativeLayout, unlike the three LinearLayout fields. The view carrying R.id.ll_topbar
   * must be a RelativeLayout or a subclass, or the generic lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTopbar;

  /**
   * Never looked up by ID. It is the root itself, so it is present whenever the cast in bind
   * succeeds.
   */
  @NonNull
  public final ScrollView scrollLf;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvConnectedEquipment;

  @NonNull
  public final TextView tvControlWorkout;

  @NonNull
  public final TextView tvCsafeid;

  @NonNull
  public final TextView tvCurrentworkout;

  @NonNull
  public final TextView tvDisplayText;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvIncline;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLogs;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvSetDisplayText;

  @NonNull
  public final TextView tvSetHr;

  @NonNull
  public final TextView tvSetIncline;

  @NonNull
  public final TextView tvSetLevel;

  @NonNull
  public final TextView tvSetWatt;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWatt;

  /**
   * Private, so instances come only from bind after every lookup succeeded. The argument order
   * must match the field list: all thirty-five parameters are Views and most share the TextView
   * type, so swapped arguments would still compile but bind the wrong views.
   */
  private ActivityDebugLfconnectBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBarcodescanner, @NonNull Button btnClear, @NonNull Button btnReset,
      @NonNull Button connect, @NonNull TextView lblLogs,
      @NonNull LinearLayout llConnectedEquipment, @NonNull LinearLayout llControlWorkout,
      @NonNull LinearLayout llCurrentworkout, @NonNull RelativeLayout llTopbar,
      @NonNull ScrollView scrollLf, @NonNull TextView tvCadence, @NonNull TextView tvCalories,
      @NonNull TextView tvConnectedEquipment, @NonNull TextView tvControlWorkout,
      @NonNull TextView tvCsafeid, @NonNull TextView tvCurrentworkout,
      @NonNull TextView tvDisplayText, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvHr, @NonNull TextView tvIncline, @NonNull TextView tvLevel,
      @NonNull TextView tvLogs, @NonNull TextView tvModel, @NonNull TextView tvProtocol,
      @NonNull TextView tvSerial, @NonNull TextView tvSetDisplayText, @NonNull TextView tvSetHr,
      @NonNull TextView tvSetIncline, @NonNull TextView tvSetLevel, @NonNull TextView tvSetWatt,
      @NonNull TextView tvSpeed, @NonNull TextView tvType, @NonNull TextView tvWatt) {
    this.rootView = rootView;
    this.btnBarcodescanner = btnBarcodescanner;
    this.btnClear = btnClear;
    this.btnReset = btnReset;
    this.connect = connect;
    this.lblLogs = lblLogs;
    this.llConnectedEquipment = llConnectedEquipment;
    this.llControlWorkout = llControlWorkout;
    this.llCurrentworkout = llCurrentworkout;
    this.llTopbar = llTopbar;
    this.scrollLf = scrollLf;
    this.tvCadence = tvCadence;
    this.tvCalories = tvCalories;
    this.tvConnectedEquipment = tvConnectedEquipment;
    this.tvControlWorkout = tvControlWorkout;
    this.tvCsafeid = tvCsafeid;
    this.tvCurrentworkout = tvCurrentworkout;
    this.tvDisplayText = tvDisplayText;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvHr = tvHr;
    this.tvIncline = tvIncline;
    this.tvLevel = tvLevel;
    this.tvLogs = tvLogs;
    this.tvModel = tvModel;
    this.tvProtocol = tvProtocol;
    this.tvSerial = tvSerial;
    this.tvSetDisplayText = tvSetDisplayText;
    this.tvSetHr = tvSetHr;
    this.tvSetIncline = tvSetIncline;
    this.tvSetLevel = tvSetLevel;
    this.tvSetWatt = tvSetWatt;
    this.tvSpeed = tvSpeed;
    this.tvType = tvType;
    this.tvWatt = tvWatt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, which is also exposed as scrollLf.
    return rootView;
  }

  @NonNull
  public static ActivityDebugLfconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugLfconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because with attach set it would return the
    // parent and the binding would wrap the wrong view. The parent here only provides layout
    // params.
    View root = inflater.inflate(R.layout.activity_debug_lfconnect, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null. The view is
      // added after inflation so that bind receives the layout's root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugLfconnectBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. That lets the single throw after the
    // labeled block report which view was missing without a separate message per check.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest is reported. For example, with both btn_clear and tv_watt missing, the
      // message names btn_clear and tv_watt is never searched.
      id = R.id.btn_barcodescanner;
      ImageView btnBarcodescanner = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodescanner == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.lbl_logs;
      TextView lblLogs = ViewBindings.findChildViewById(rootView, id);
      if (lblLogs == null) {
        break missingId;
      }

      id = R.id.ll_connected_equipment;
      LinearLayout llConnectedEquipment = ViewBindings.findChildViewById(rootView, id);
      if (llConnectedEquipment == null) {
        break missingId;
      }

      id = R.id.ll_control_workout;
      LinearLayout llControlWorkout = ViewBindings.findChildViewById(rootView, id);
      if (llControlWorkout == null) {
        break missingId;
      }

      id = R.id.ll_currentworkout;
      LinearLayout llCurrentworkout = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentworkout == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      RelativeLayout llTopbar = ViewBindings.findChildViewById(rootView, id);
      if (llTopbar == null) {
        break missingId;
      }

      // The root is taken as the scroll view instead of being looked up. A root that is not a
      // ScrollView throws ClassCastException here, before tv_cadence is searched.
      ScrollView scrollLf = (ScrollView) rootView;

      // id still holds ll_topbar from the previous check and is reset here, so a missing
      // tv_cadence is reported under its own ID.
      id = R.id.tv_cadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_connected_equipment;
      TextView tvConnectedEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedEquipment == null) {
        break missingId;
      }

      id = R.id.tv_control_workout;
      TextView tvControlWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvControlWorkout == null) {
        break missingId;
      }

      id = R.id.tv_csafeid;
      TextView tvCsafeid = ViewBindings.findChildViewById(rootView, id);
      if (tvCsafeid == null) {
        break missingId;
      }

      id = R.id.tv_currentworkout;
      TextView tvCurrentworkout = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentworkout == null) {
        break missingId;
      }

      id = R.id.tv_display_text;
      TextView tvDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayText == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hr;
      TextView tvHr = ViewBindings.findChildViewById(rootView, id);
      if (tvHr == null) {
        break missingId;
      }

      id = R.id.tv_incline;
      TextView tvIncline = ViewBindings.findChildViewById(rootView, id);
      if (tvIncline == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_logs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvLogs == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      // The five tv_set_ IDs are looked up separately from the like-named views above them
      // (tv_display_text, tv_hr, tv_incline, tv_level, tv_watt). Each pair needs distinct IDs in
      // the layout, otherwise both fields receive the same view.
      id = R.id.tv_set_display_text;
      TextView tvSetDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDisplayText == null) {
        break missingId;
      }

      id = R.id.tv_set_hr;
      TextView tvSetHr = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHr == null) {
        break missingId;
      }

      id = R.id.tv_set_incline;
      TextView tvSetIncline = ViewBindings.findChildViewById(rootView, id);
      if (tvSetIncline == null) {
        break missingId;
      }

      id = R.id.tv_set_level;
      TextView tvSetLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLevel == null) {
        break missingId;
      }

      id = R.id.tv_set_watt;
      TextView tvSetWatt = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWatt == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Last required lookup, so reaching the return below means all thirty-three searched views
      // exist.
      id = R.id.tv_watt;
      TextView tvWatt = ViewBindings.findChildViewById(rootView, id);
      if (tvWatt == null) {
        break missingId;
      }

      // Casts the root a second time to pass it as rootView, so scrollLf and rootView hold the
      // same reference.
      return new ActivityDebugLfconnectBinding((ScrollView) rootView, btnBarcodescanner, btnClear,
          btnReset, connect, lblLogs, llConnectedEquipment, llControlWorkout, llCurrentworkout,
          llTopbar, scrollLf, tvCadence, tvCalories, tvConnectedEquipment, tvControlWorkout,
          tvCsafeid, tvCurrentworkout, tvDisplayText, tvDistance, tvDuration, tvHr, tvIncline,
          tvLevel, tvLogs, tvModel, tvProtocol, tvSerial, tvSetDisplayText, tvSetHr, tvSetIncline,
          tvSetLevel, tvSetWatt, tvSpeed, tvType, tvWatt);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking a required child fails at bind time, and no @NonNull
    // field is ever left holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
