/*
 * Wraps the filter screen's inflated layout as typed, final references to 29 child views and a
 * RelativeLayout root, so callers can reach each view without doing their own id lookups. Either
 * inflate method builds R.layout.activity_filter and passes its root to bind. bind finds every
 * child by id in a fixed order, casts the root and calls the private constructor. If the layout
 * lacks any of these ids, binding ends with an exception that names the first missing one, and no
 * partial instance is returned. The instance holds nothing beyond these references.
 */
package com.weltevia.android.legacy_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltevia.android.legacy_core.R;
import com.weltevia.android.views.ParameterSliderView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView applyButton;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout classLevelContainer;

  @NonNull
  public final AppCompatTextView classLevelContainerTitle;

  @NonNull
  public final LinearLayout classStatusContainer;

  @NonNull
  public final AppCompatTextView classStatusContainerTitle;

  /**
   * Calories, duration, incline, resistance and speed each have their own ParameterSliderView,
   * found by a separate id. bind requires all five, so a layout without any one of them cannot be
   * bound.
   */
  @NonNull
  public final ParameterSliderView filterParameterCalories;

  @NonNull
  public final ParameterSliderView filterParameterDuration;

  @NonNull
  public final ParameterSliderView filterParameterIncline;

  @NonNull
  public final ParameterSliderView filterParameterResistance;

  @NonNull
  public final ParameterSliderView filterParameterSpeed;

  /**
   * The music, trainer and type sections each bind three views: a container LinearLayout, an items
   * LinearLayout and an AppCompatTextView for the name. All nine are required lookups in bind.
   */
  @NonNull
  public final LinearLayout musicContainer;

  @NonNull
  public final LinearLayout musicItems;

  @NonNull
  public final AppCompatTextView musicName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Five required CheckBox views, from toggleAdvanced to toggleTaken. They share one type, so only
   * their position in the constructor call tells them apart.
   */
  @NonNull
  public final CheckBox toggleAdvanced;

  @NonNull
  public final CheckBox toggleBeginner;

  @NonNull
  public final CheckBox toggleIntermediate;

  @NonNull
  public final CheckBox toggleNew;

  @NonNull
  public final CheckBox toggleTaken;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout trainerContainer;

  @NonNull
  public final LinearLayout trainersItems;

  @NonNull
  public final AppCompatTextView trainersName;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final LinearLayout typeItems;

  @NonNull
  public final AppCompatTextView typeName;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field holds a
   * found view. Arguments are positional. If parameters are reordered without matching the call in
   * bind, same-typed views such as the five sliders or five check boxes go into each other's
   * fields with no compile error.
   */
  private ActivityFilterBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatTextView applyButton, @NonNull ImageView backToolbar,
      @NonNull LinearLayout classLevelContainer,
      @NonNull AppCompatTextView classLevelContainerTitle,
      @NonNull LinearLayout classStatusContainer,
      @NonNull AppCompatTextView classStatusContainerTitle,
      @NonNull ParameterSliderView filterParameterCalories,
      @NonNull ParameterSliderView filterParameterDuration,
      @NonNull ParameterSliderView filterParameterIncline,
      @NonNull ParameterSliderView filterParameterResistance,
      @NonNull ParameterSliderView filterParameterSpeed, @NonNull LinearLayout musicContainer,
      @NonNull LinearLayout musicItems, @NonNull AppCompatTextView musicName,
      @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull CheckBox toggleAdvanced, @NonNull CheckBox toggleBeginner,
      @NonNull CheckBox toggleIntermediate, @NonNull CheckBox toggleNew,
      @NonNull CheckBox toggleTaken, @NonNull Toolbar toolbar,
      @NonNull LinearLayout trainerContainer, @NonNull LinearLayout trainersItems,
      @NonNull AppCompatTextView trainersName, @NonNull LinearLayout typeContainer,
      @NonNull LinearLayout typeItems, @NonNull AppCompatTextView typeName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.applyButton = applyButton;
    this.backToolbar = backToolbar;
    this.classLevelContainer = classLevelContainer;
    this.classLevelContainerTitle = classLevelContainerTitle;
    this.classStatusContainer = classStatusContainer;
    this.classStatusContainerTitle = classStatusContainerTitle;
    this.filterParameterCalories = filterParameterCalories;
    this.filterParameterDuration = filterParameterDuration;
    this.filterParameterIncline = filterParameterIncline;
    this.filterParameterResistance = filterParameterResistance;
    this.filterParameterSpeed = filterParameterSpeed;
    this.musicContainer = musicContainer;
    this.musicItems = musicItems;
    this.musicName = musicName;
    this.scrollView = scrollView;
    this.title = title;
    this.toggleAdvanced = toggleAdvanced;
    this.toggleBeginner = toggleBeginner;
    this.toggleIntermediate = toggleIntermediate;
    this.toggleNew = toggleNew;
    this.toggleTaken = toggleTaken;
    this.toolbar = toolbar;
    this.trainerContainer = trainerContainer;
    this.trainersItems = trainersItems;
    this.trainersName = trainersName;
    this.typeContainer = typeContainer;
    this.typeItems = typeItems;
    this.typeName = typeName;
  }

  /**
   * Returns the same view that bind received, typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's layout attributes have
   * no parent layout to build LayoutParams from.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build LayoutParams for the root. attachToRoot is always
    // false, so the call returns the new root rather than parent, and any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works only on the inflated root, not on parent, so the lookups search the new layout
    // alone.
    return bind(root);
  }

  /**
   * Builds a binding from a view already inflated from this layout. Lookups run in field order and
   * stop at the first missing id, so only that id is reported even when several are absent.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that failed. Finishing every lookup returns from inside the block, so
    // the code after the block runs only on failure.
    missingId: {
      // Example: if the layout has every view except toggle_taken, the first 21 lookups succeed.
      // The 22nd returns null, id is left as R.id.toggle_taken, and the break reports that id.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apply_button;
      AppCompatTextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.class_level_container;
      LinearLayout classLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (classLevelContainer == null) {
        break missingId;
      }

      id = R.id.class_level_container_title;
      AppCompatTextView classLevelContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (classLevelContainerTitle == null) {
        break missingId;
      }

      id = R.id.class_status_container;
      LinearLayout classStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (classStatusContainer == null) {
        break missingId;
      }

      id = R.id.class_status_container_title;
      AppCompatTextView classStatusContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (classStatusContainerTitle == null) {
        break missingId;
      }

      // The five slider lookups use the same generic call as the others. The declared
      // ParameterSliderView type of the variable decides what the found view is returned as.
      id = R.id.filter_parameter_calories;
      ParameterSliderView filterParameterCalories = ViewBindings.findChildViewById(rootView, id);
      if (filterParameterCalories == null) {
        break missingId;
      }

      id = R.id.filter_parameter_duration;
      ParameterSliderView filterParameterDuration = ViewBindings.findChildViewById(rootView, id);
      if (filterParameterDuration == null) {
        break missingId;
      }

      id = R.id.filter_parameter_incline;
      ParameterSliderView filterParameterIncline = ViewBindings.findChildViewById(rootView, id);
      if (filterParameterIncline == null) {
        break missingId;
      }

      id = R.id.filter_parameter_resistance;
      ParameterSliderView filterParameterResistance = ViewBindings.findChildViewById(rootView, id);
      if (filterParameterResistance == null) {
        break missingId;
      }

      id = R.id.filter_parameter_speed;
      ParameterSliderView filterParameterSpeed = ViewBindings.findChildViewById(rootView, id);
      if (filterParameterSpeed == null) {
        break missingId;
      }

      id = R.id.music_container;
      LinearLayout musicContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicContainer == null) {
        break missingId;
      }

      id = R.id.music_items;
      LinearLayout musicItems = ViewBindings.findChildViewById(rootView, id);
      if (musicItems == null) {
        break missingId;
      }

      id = R.id.music_name;
      AppCompatTextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The check box lookups run in the same order as the fields. When more than one check box is
      // missing, the earliest one here is the one reported.
      id = R.id.toggle_advanced;
      CheckBox toggleAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (toggleAdvanced == null) {
        break missingId;
      }

      id = R.id.toggle_beginner;
      CheckBox toggleBeginner = ViewBindings.findChildViewById(rootView, id);
      if (toggleBeginner == null) {
        break missingId;
      }

      id = R.id.toggle_intermediate;
      CheckBox toggleIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (toggleIntermediate == null) {
        break missingId;
      }

      id = R.id.toggle_new;
      CheckBox toggleNew = ViewBindings.findChildViewById(rootView, id);
      if (toggleNew == null) {
        break missingId;
      }

      id = R.id.toggle_taken;
      CheckBox toggleTaken = ViewBindings.findChildViewById(rootView, id);
      if (toggleTaken == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trainer_container;
      LinearLayout trainerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trainerContainer == null) {
        break missingId;
      }

      id = R.id.trainers_items;
      LinearLayout trainersItems = ViewBindings.findChildViewById(rootView, id);
      if (trainersItems == null) {
        break missingId;
      }

      id = R.id.trainers_name;
      AppCompatTextView trainersName = ViewBindings.findChildViewById(rootView, id);
      if (trainersName == null) {
        break missingId;
      }

      id = R.id.type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.type_items;
      LinearLayout typeItems = ViewBindings.findChildViewById(rootView, id);
      if (typeItems == null) {
        break missingId;
      }

      id = R.id.type_name;
      AppCompatTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The root is cast only here, after all 29 lookups pass. So a root of another type throws
      // ClassCastException, not the missing-view exception, and it does so only when every child
      // id was found.
      return new ActivityFilterBinding((RelativeLayout) rootView, appbar, applyButton, backToolbar,
          classLevelContainer, classLevelContainerTitle, classStatusContainer,
          classStatusContainerTitle, filterParameterCalories, filterParameterDuration,
          filterParameterIncline, filterParameterResistance, filterParameterSpeed, musicContainer,
          musicItems, musicName, scrollView, title, toggleAdvanced, toggleBeginner,
          toggleIntermediate, toggleNew, toggleTaken, toolbar, trainerContainer, trainersItems,
          trainersName, typeContainer, typeItems, typeName);
    }
    // This point is reached only through a break, so id is the lookup that failed. getResourceName
    // turns the int into its full package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives this exception instead of a partly filled binding. No fields are ever
    // left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
