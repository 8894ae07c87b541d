package com.weltevia.android.features.workoutlist.filters;

import com.weltevia.android.features.common.data.models.WorkoutClass;

import java.util.List;

/**
 * Every filter must pass for a workout to be kept; unknown filter ids are ignored.
 */
public interface FilterRepository {

  /**
   * Filter given workouts to produce a new list that is true to applied filters
   *
   * @param filters Filters to be applied
   * @param workouts List of workouts to filter
   * @return New list that is true to applied filters
   */
  List<WorkoutClass> applyFilters(List<Filter> filters, List<WorkoutClass> workouts);

}
