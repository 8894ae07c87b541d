/*
 * Builds a filter screen over the workouts in Utils.workouts and writes the user's choices into
 * the session manager's filter list. onCreate sets up five Slider rows and turns the sorted,
 * de-duplicated trainer, genre and type names into checkbox groups. restore then sets the views
 * from the session's current filters, and updateSummaries writes each group's heading. Every
 * checkbox change re-runs updateSummaries, and each slider relabels its own row as it moves.
 * onApplyClick replaces the session's filters with what the views show, sends an analytics event
 * and finishes with RESULT_OK, while the reset menu only returns the controls to "any".
 */
package com.weltevia.android.features.workoutDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.weltevia.android.R;
import com.weltevia.android.analytics.ES;
import com.weltevia.android.base.ParentActivity;
import com.weltevia.android.features.common.data.models.MusicGenre;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.workoutlist.filters.Filter;
import com.weltevia.android.util.Utils;
import com.weltevia.android.views.ParameterSliderView;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Filters for a list of workouts (those in Utils.workouts): maximum duration, calories, incline,
 * speed and resistance, levels, new or taken classes, and types, trainers and music genres found
 * in the list. Apply stores them in the session's filters and returns RESULT_OK.
 */
public class FilterActivity extends ParentActivity {

  /**
   * Intent extra naming the screen that opened the filters; onApplyClick sends it unchanged as the
   * filter-screen analytics property.
   */
  public static final String FILTER_ORIGIN = "FILTER_ORIGIN";

  // Filter ids understood by FilterRepository.
  private static final int MAX_DURATION = 1;
  private static final int MAX_CALORIES = 3;
  private static final int MAX_SPEED = 5;
  private static final int MAX_RESISTANCE = 7;
  private static final int MAX_INCLINE = 9;
  private static final int TRAINERS = 10;
  private static final int MUSIC = 11;
  private static final int TYPES = 12;
  private static final int LEVELS = 13;
  private static final int RECENT = 14;
  private static final int TAKEN = 15;

  Toolbar toolbar;
  TextView title;
  ParameterSliderView duration;
  ParameterSliderView calories;
  ParameterSliderView incline;
  ParameterSliderView speed;
  ParameterSliderView resistance;
  View classLevelContainer;
  View classLevelContainerTitle;
  View classStatusContainer;
  View classStatusContainerTitle;
  View typeContainer;
  View musicsContainer;
  View trainerContainer;
  CheckBox toggleBeginner;
  CheckBox toggleIntermediate;
  CheckBox toggleAdvanced;
  CheckBox toggleNew;
  CheckBox toggleTaken;
  TextView trainerName;
  TextView musicName;
  TextView typeName;
  LinearLayout trainerItems;
  LinearLayout musicItems;
  LinearLayout typeItems;
  TextView applyButton;

  /**
   * Filled once in onCreate; reset, restore and apply walk it to map each row to its filter id.
   */
  private final List<Slider> sliders = new ArrayList<>();
  private final List<CheckBox> trainerBoxes = new ArrayList<>();
  private final List<CheckBox> musicBoxes = new ArrayList<>();
  private final List<CheckBox> typeBoxes = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    findViewById(R.id.back_toolbar).setOnClickListener(v -> {
      getAnalyticsProvider().track(ES.t_filtersClose);
      finish();
    });
    title.setText(R.string.filter_title);

    // A null workout list gives empty name sets, so all three option sections are hidden.
    List<WorkoutClass> workouts = Utils.workouts != null ? Utils.workouts : new ArrayList<>();
    // Each row gets an upper bound and a step, and the seek bar counts steps: duration 90 with
    // step 5 gives progress 0 to 18, where 18 means any duration.
    sliders.add(new Slider(duration, R.string.filter_duration, MAX_DURATION, 90, 5));
    sliders.add(new Slider(calories, R.string.filter_calories, MAX_CALORIES, 1000, 50));
    sliders.add(new Slider(incline, R.string.filter_incline, MAX_INCLINE, 15, 1));
    sliders.add(new Slider(speed, R.string.filter_speed, MAX_SPEED, 12, 1));
    sliders.add(new Slider(resistance, R.string.filter_resistance, MAX_RESISTANCE, 20, 1));

    // TreeSets sort the names and drop duplicates, so ten classes by one trainer give one
    // checkbox.
    TreeSet<String> trainers = new TreeSet<>();
    TreeSet<String> genres = new TreeSet<>();
    TreeSet<String> types = new TreeSet<>();
    for (WorkoutClass workout : workouts) {
      if (workout.getTrainer() != null && workout.getTrainer().getDisplayName() != null) {
        trainers.add(workout.getTrainer().getDisplayName());
      }
      if (workout.getMusicGenres() != null && !workout.getMusicGenres().isEmpty()) {
        // Only the first genre of a class is offered; later genres of the same class add no
        // checkbox.
        MusicGenre genre = workout.getMusicGenres().get(0);
        if (genre != null && genre.getName() != null) {
          // Genre and type names are trimmed, so "Pop " and "Pop" share one box; trainer names are
          // not trimmed.
          genres.add(genre.getName().trim());
        }
      }
      if (workout.getDisplayTypeName() != null) {
        types.add(workout.getDisplayTypeName().trim());
      }
    }
    fillOptions(trainerItems, trainerBoxes, trainers, trainerContainer, TRAINERS);
    fillOptions(musicItems, musicBoxes, genres, musicsContainer, MUSIC);
    fillOptions(typeItems, typeBoxes, types, typeContainer, TYPES);
    // restore must follow the fillOptions calls because it checks the boxes they create;
    // updateSummaries then sets headings even when restore checks nothing.
    restore();
    updateSummaries();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_filter_reset, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_class_filter_reset) {
      getAnalyticsProvider().track(ES.t_filtersReset);
      for (Slider slider : sliders) {
        // Progress at max is the "any" position, which onApplyClick skips when it builds filters.
        slider.seekBar.setProgress(slider.seekBar.getMax());
      }
      for (CheckBox box : allBoxes()) {
        box.setChecked(false);
      }
      toggleBeginner.setChecked(false);
      toggleIntermediate.setChecked(false);
      toggleAdvanced.setChecked(false);
      toggleNew.setChecked(false);
      toggleTaken.setChecked(false);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private List<CheckBox> allBoxes() {
    List<CheckBox> boxes = new ArrayList<>(trainerBoxes);
    boxes.addAll(musicBoxes);
    boxes.addAll(typeBoxes);
    return boxes;
  }

  /**
   * Adds one checkbox per name to items, tagged with filterId so restore can match it to a stored
   * filter, and hides container when there are no names.
   */
  private void fillOptions(LinearLayout items, List<CheckBox> boxes, TreeSet<String> names,
                           View container, int filterId) {
    container.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    for (String name : names) {
      CheckBox box = new CheckBox(this);
      box.setText(name);
      box.setTag(filterId);
      // Each check or uncheck rewrites all three group headings.
      box.setOnCheckedChangeListener((button, checked) -> updateSummaries());
      items.addView(box);
      boxes.add(box);
    }
    // The option list starts collapsed; showType, showMusics and showTrainers flip it open.
    items.setVisibility(View.GONE);
  }

  /**
   * Shows the filters the session already has.
   */
  private void restore() {
    for (Filter filter : getSessionManager().getFilters()) {
      for (Slider slider : sliders) {
        if (slider.filterId == filter.id && filter.value instanceof Double) {
          // Stored slider values are in units and the seek bar counts steps: 300.0 calories with
          // step 50 gives progress 6.
          slider.seekBar.setProgress((int) Math.round((Double) filter.value / slider.step));
        }
      }
      // Levels are a string of digits, 0 beginner, 1 intermediate, 2 advanced, so "02" checks the
      // first and third boxes.
      if (filter.id == LEVELS && filter.value instanceof String) {
        String levels = (String) filter.value;
        toggleBeginner.setChecked(levels.contains("0"));
        toggleIntermediate.setChecked(levels.contains("1"));
        toggleAdvanced.setChecked(levels.contains("2"));
      } else if (filter.id == RECENT && Boolean.TRUE.equals(filter.value)) {
        toggleNew.setChecked(true);
      } else if (filter.id == TAKEN && Boolean.TRUE.equals(filter.value)) {
        toggleTaken.setChecked(true);
      } else if (filter.value instanceof List) {
        for (CheckBox box : allBoxes()) {
          if (((Integer) box.getTag()) == filter.id
              && ((List<?>) filter.value).contains(box.getText().toString())) {
            box.setChecked(true);
          }
        }
      }
    }
  }

  private List<String> checked(List<CheckBox> boxes) {
    List<String> names = new ArrayList<>();
    for (CheckBox box : boxes) {
      if (box.isChecked()) {
        names.add(box.getText().toString());
      }
    }
    return names;
  }

  private void updateSummaries() {
    summarize(typeName, R.string.filter_types, checked(typeBoxes));
    summarize(trainerName, R.string.filter_trainers, checked(trainerBoxes));
    summarize(musicName, R.string.filter_music, checked(musicBoxes));
  }

  private void summarize(TextView view, int label, List<String> names) {
    // An empty group shows the "any" text; otherwise the checked names in sorted order, joined as
    // "Pop, Rock".
    view.setText(getString(label, names.isEmpty() ? getString(R.string.filter_any)
        : android.text.TextUtils.join(", ", names)));
  }

  private void toggle(View items) {
    items.setVisibility(items.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }

  void showType() {
    toggle(typeItems);
  }

  void showMusics() {
    toggle(musicItems);
  }

  void showTrainers() {
    toggle(trainerItems);
  }

  // The level and status boxes keep their own state; it is read when the filters are applied.
  void toggleBeginner() {
  }

  void toggleIntermediate() {
  }

  void toggleAdvanced() {
  }

  void toggledOther1() {
  }

  void toggledOther2() {
  }

  void onApplyClick() {
    List<Filter> filters = getSessionManager().getFilters();
    // The list from getFilters is cleared and refilled in place, so every earlier filter is
    // replaced.
    filters.clear();
    Properties properties = new Properties().putValue(ES.p_filter_screen,
        getIntent().getStringExtra(FILTER_ORIGIN));
    for (Slider slider : sliders) {
      // A slider at its max means any and adds no filter.
      if (slider.seekBar.getProgress() < slider.seekBar.getMax()) {
        // The stored value is progress times step: duration progress 9 with step 5 stores 45.0.
        filters.add(filter(slider.filterId, (double) slider.seekBar.getProgress() * slider.step));
      }
    }
    StringBuilder levels = new StringBuilder();
    if (toggleBeginner.isChecked()) levels.append('0');
    if (toggleIntermediate.isChecked()) levels.append('1');
    if (toggleAdvanced.isChecked()) levels.append('2');
    // Levels, new, taken and the three name lists are always added, even when empty or false;
    // restore treats an empty levels string as no level checked.
    filters.add(filter(LEVELS, levels.toString()));
    filters.add(filter(RECENT, toggleNew.isChecked()));
    filters.add(filter(TAKEN, toggleTaken.isChecked()));
    filters.add(filter(TRAINERS, checked(trainerBoxes)));
    filters.add(filter(MUSIC, checked(musicBoxes)));
    filters.add(filter(TYPES, checked(typeBoxes)));
    // The analytics event carries levels, status, trainers and genres, but not the types or the
    // slider values.
    properties.putValue(ES.p_filter_level, levels.toString())
        .putValue(ES.p_filter_new, toggleNew.isChecked())
        .putValue(ES.p_filter_taken, toggleTaken.isChecked())
        .putValue(ES.p_filter_trainer, checked(trainerBoxes))
        .putValue(ES.p_filter_genre, checked(musicBoxes));
    getAnalyticsProvider().track(ES.t_filtersApply, properties);
    // The chosen filters travel in the session's list, not in this empty intent.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  private static Filter filter(int id, Object value) {
    Filter filter = new Filter(id);
    filter.value = value;
    return filter;
  }

  /**
   * One parameter row: a label and a slider whose last step means "any".
   */
  private class Slider implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds one ParameterSliderView row; labelRes takes one format argument, the value or the
     * "any" text.
     */
    final SeekBar seekBar;
    final TextView label;
    final int labelRes;
    final int filterId;
    final int step;

    Slider(ParameterSliderView row, int labelRes, int filterId, int max, int step) {
      // The row's first child must be the label and its second the seek bar, or these casts throw.
      this.label = (TextView) row.getChildAt(0);
      this.seekBar = (SeekBar) row.getChildAt(1);
      this.labelRes = labelRes;
      this.filterId = filterId;
      this.step = step;
      // Max counts steps with integer division: calories 1000 / 50 = 20, incline 15 / 1 = 15.
      seekBar.setMax(max / step);
      // Every row starts at max, the "any" position, before restore moves it.
      seekBar.setProgress(seekBar.getMax());
      seekBar.setOnSeekBarChangeListener(this);
      show();
    }

    void show() {
      int progress = seekBar.getProgress();
      // For calories at progress 6 of 20 the label shows 300; at 20 it shows the "any" text.
      label.setText(getString(labelRes, progress == seekBar.getMax() ? getString(R.string.filter_any)
          : String.valueOf(progress * step)));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
  }
}
