/*
 * Connects FilterActivity's views to the activity's fields and routes view events to its methods
 * through ButterKnife helpers. The constructor finds each view under a root and assigns it. For
 * the three containers, the five checkboxes and the apply button, it also installs a listener
 * whose anonymous class captures the activity. Those views are kept in private fields so that
 * unbind can later detach the listeners. Bindings last from construction until a single unbind
 * call, which nulls the activity's fields and removes every listener.
 */
package com.weltevia.android.features.workoutDetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltevia.android.views.ParameterSliderView;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Each of these holds a view that received a listener. unbind reads them to remove the
   * listeners, so they must stay non-null until then.
   */
  private View typeContainerView;
  private View musicsContainerView;
  private View trainerContainerView;
  private View toggleBeginnerView;
  private View toggleIntermediateView;
  private View toggleAdvancedView;
  private View toggleNewView;
  private View toggleTakenView;
  private View applyButtonView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners below call methods on it. The first missing id or wrong
   * widget type ends construction with an exception that names the quoted field.
   */
  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // toolbar and title take two steps, a required find followed by a checked cast.
    // findRequiredViewAsType does both steps in one call.
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, com.weltevia.android.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.title, "field 'title'");
    target.title = Utils.castView(view, com.weltevia.android.R.id.title, "field 'title'", TextView.class);
    // The five range filters each bind to a ParameterSliderView, and they differ only by id.
    target.duration =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.filter_parameter_duration, "field 'duration'",
            ParameterSliderView.class);
    target.calories =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.filter_parameter_calories, "field 'calories'",
            ParameterSliderView.class);
    target.incline =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.filter_parameter_incline, "field 'incline'",
            ParameterSliderView.class);
    target.speed =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.filter_parameter_speed, "field 'speed'",
            ParameterSliderView.class);
    target.resistance =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.filter_parameter_resistance, "field 'resistance'",
            ParameterSliderView.class);
    // The class level and class status containers and their titles are bound as plain View, so no
    // cast is checked and any widget type fits.
    target.classLevelContainer =
        Utils.findRequiredView(source, com.weltevia.android.R.id.class_level_container, "field 'classLevelContainer'");
    target.classLevelContainerTitle =
        Utils.findRequiredView(source, com.weltevia.android.R.id.class_level_container_title,
            "field 'classLevelContainerTitle'");
    target.classStatusContainer =
        Utils.findRequiredView(source, com.weltevia.android.R.id.class_status_container, "field 'classStatusContainer'");
    target.classStatusContainerTitle =
        Utils.findRequiredView(source, com.weltevia.android.R.id.class_status_container_title,
            "field 'classStatusContainerTitle'");
    // The description names both the field and showType, since a missing view breaks both. The
    // same view goes into the activity and into typeContainerView for unbinding.
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.type_container, "field 'typeContainer' and method 'showType'");
    target.typeContainer = view;
    typeContainerView = view;
    // DebouncingOnClickListener uses one enabled flag shared by all such listeners. After a click
    // it drops further clicks until the main thread runs the posted re-enable, so a fast double
    // tap calls showType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showType();
      }
    });
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.music_container, "field 'musicsContainer' and method 'showMusics'");
    target.musicsContainer = view;
    musicsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showMusics();
      }
    });
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.trainer_container, "field 'trainerContainer' and method 'showTrainers'");
    target.trainerContainer = view;
    trainerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showTrainers();
      }
    });
    // Each level checkbox gets a listener that ignores the new checked state and just calls the
    // matching toggle method. Android also fires this listener when code calls setChecked with a
    // different value, so the activity's own state changes re-enter these methods.
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toggle_beginner, "field 'toggleBeginner' and method 'toggleBeginner'");
    target.toggleBeginner = Utils.castView(view, com.weltevia.android.R.id.toggle_beginner, "field 'toggleBeginner'", CheckBox.class);
    toggleBeginnerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.toggleBeginner();
      }
    });
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toggle_intermediate, "field 'toggleIntermediate' and method 'toggleIntermediate'");
    target.toggleIntermediate = Utils.castView(view, com.weltevia.android.R.id.toggle_intermediate, "field 'toggleIntermediate'", CheckBox.class);
    toggleIntermediateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.toggleIntermediate();
      }
    });
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toggle_advanced, "field 'toggleAdvanced' and method 'toggleAdvanced'");
    target.toggleAdvanced = Utils.castView(view, com.weltevia.android.R.id.toggle_advanced, "field 'toggleAdvanced'", CheckBox.class);
    toggleAdvancedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.toggleAdvanced();
      }
    });
    // toggle_new and toggle_taken call toggledOther1 and toggledOther2 with no argument. The
    // activity has to read toggleNew or toggleTaken itself to learn the state.
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toggle_new, "field 'toggleNew' and method 'toggledOther1'");
    target.toggleNew = Utils.castView(view, com.weltevia.android.R.id.toggle_new, "field 'toggleNew'", CheckBox.class);
    toggleNewView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.toggledOther1();
      }
    });
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.toggle_taken, "field 'toggleTaken' and method 'toggledOther2'");
    target.toggleTaken = Utils.castView(view, com.weltevia.android.R.id.toggle_taken, "field 'toggleTaken'", CheckBox.class);
    toggleTakenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.toggledOther2();
      }
    });
    // Name labels and item containers for trainers, music and type are bound without listeners.
    // trainerName uses the id trainers_name and trainerItems uses trainers_items.
    target.trainerName =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.trainers_name, "field 'trainerName'",
            TextView.class);
    target.musicName =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.music_name, "field 'musicName'", TextView.class);
    target.typeName =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.type_name, "field 'typeName'", TextView.class);
    target.trainerItems =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.trainers_items, "field 'trainerItems'",
            LinearLayout.class);
    target.musicItems =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.music_items, "field 'musicItems'",
            LinearLayout.class);
    target.typeItems =
        Utils.findRequiredViewAsType(source, com.weltevia.android.R.id.type_items, "field 'typeItems'",
            LinearLayout.class);
    // applyButton is cast to TextView, while the debounced listener goes on the raw view.
    view = Utils.findRequiredView(source, com.weltevia.android.R.id.apply_button, "field 'applyButton' and method 'onApplyClick'");
    target.applyButton = Utils.castView(view, com.weltevia.android.R.id.apply_button, "field 'applyButton'", TextView.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onApplyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than repeat the clearing.
    this.target = null;

    // Nulling these fields leaves the listeners attached to the views, so the listeners are
    // removed separately below.
    target.toolbar = null;
    target.title = null;
    target.duration = null;
    target.calories = null;
    target.incline = null;
    target.speed = null;
    target.resistance = null;
    target.classLevelContainer = null;
    target.classLevelContainerTitle = null;
    target.classStatusContainer = null;
    target.classStatusContainerTitle = null;
    target.typeContainer = null;
    target.musicsContainer = null;
    target.trainerContainer = null;
    target.toggleBeginner = null;
    target.toggleIntermediate = null;
    target.toggleAdvanced = null;
    target.toggleNew = null;
    target.toggleTaken = null;
    target.trainerName = null;
    target.musicName = null;
    target.typeName = null;
    target.trainerItems = null;
    target.musicItems = null;
    target.typeItems = null;
    target.applyButton = null;

    // The listeners capture the activity, so removing them stops the views from holding it after
    // unbind. The checkbox views are cast back to CompoundButton to reach
    // setOnCheckedChangeListener.
    typeContainerView.setOnClickListener(null);
    typeContainerView = null;
    musicsContainerView.setOnClickListener(null);
    musicsContainerView = null;
    trainerContainerView.setOnClickListener(null);
    trainerContainerView = null;
    ((CompoundButton) toggleBeginnerView).setOnCheckedChangeListener(null);
    toggleBeginnerView = null;
    ((CompoundButton) toggleIntermediateView).setOnCheckedChangeListener(null);
    toggleIntermediateView = null;
    ((CompoundButton) toggleAdvancedView).setOnCheckedChangeListener(null);
    toggleAdvancedView = null;
    ((CompoundButton) toggleNewView).setOnCheckedChangeListener(null);
    toggleNewView = null;
    ((CompoundButton) toggleTakenView).setOnCheckedChangeListener(null);
    toggleTakenView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
