/*
 * Narrows a workout list to the entries that meet every given filter. applyFilters runs each
 * non-null workout through the filters in order; each filter's id picks one check and its value
 * gives the bound or the allowed names. The first failing check ends that workout's loop. Passing
 * workouts are copied into a new list, which is empty when workouts is null.
 */
package com.weltevia.android.features.workoutlist.filters;

import com.weltevia.android.features.common.data.models.WorkoutClass;

import java.util.ArrayList;
import java.util.List;

public class FilterRepositoryImpl implements FilterRepository {

  @Override
  public List<WorkoutClass> applyFilters(List<Filter> filters, List<WorkoutClass> workouts) {

    List<WorkoutClass> result = new ArrayList<>();

    if (workouts != null) {
      for (WorkoutClass workout : workouts) {

        // Null entries are dropped instead of being tested.
        if (workout == null) {
          continue;
        }

        boolean passesFilters = true;

        // all filters should match for workout to be added to result array
        for (Filter filter : filters) {
          // filters must be non-null because it is iterated directly. Each value is cast to the
          // type its id expects, so a wrong type, such as an Integer where a double is cast,
          // throws ClassCastException.
          switch (filter.id) {

            // getDuration is compared with minutes × 60000, so it is in milliseconds; a value of
            // 20.0 needs at least 1,200,000. A null duration fails, and a zero duration passes
            // both duration bounds.
            case 0: // minimum duration, value in minutes
              passesFilters = workout.getDuration() != null && (workout.getDuration() == 0
                  || (workout.getDuration() >= ((double) filter.value) * 60000)
                  );
              break;

            case 1: // maximum duration, value in minutes
              passesFilters = workout.getDuration() != null && (workout.getDuration() == 0
                  || (workout.getDuration() <= ((double) filter.value) * 60000)
                  );
              break;

            // Cases 2 to 9 follow the duration rule without scaling: null fails, 0 passes, and any
            // other value is compared with the double bound.
            case 2: // minimum calories
              passesFilters = workout.getCalories() != null && (workout.getCalories() == 0
                  || (workout.getCalories() >= ((double) filter.value))
              );
              break;

            case 3: // maximum calories
              passesFilters = workout.getCalories() != null && (workout.getCalories() == 0
                  || (workout.getCalories() <= ((double) filter.value))
              );
              break;

            case 4: // minimum speed
              passesFilters = workout.getSpeed() != null && (workout.getSpeed() == 0
                  || (workout.getSpeed() >= ((double) filter.value))
              );
              break;

            case 5: // maximum speed
              passesFilters = workout.getSpeed() != null && (workout.getSpeed() == 0
                  || (workout.getSpeed() <= ((double) filter.value))
              );
              break;

            case 6: // minimum resistance
              passesFilters = workout.getResistance() != null && (workout.getResistance() == 0
                  || (workout.getResistance() >= ((double) filter.value))
              );
              break;

            case 7: // maximum resistance
              passesFilters = workout.getResistance() != null && (workout.getResistance() == 0
                  || (workout.getResistance() <= ((double) filter.value))
              );
              break;

            case 8: // minimum incline
              passesFilters = workout.getIncline() != null && (workout.getIncline() == 0
                  || (workout.getIncline() >= ((double) filter.value))
              );
              break;

            case 9: // maximum incline
              passesFilters = workout.getIncline() != null && (workout.getIncline() == 0
                  || (workout.getIncline() <= ((double) filter.value))
              );
              break;

            // A null or empty name list adds no restriction; otherwise the trainer's display name
            // must appear in it exactly, without trimming.
            case 10: // trainer names
              passesFilters = (filter.value == null || ((List) filter.value).isEmpty()) || (
                  workout.getTrainer() != null
                      && workout.getTrainer().getDisplayName() != null
                      && ((List) filter.value).contains(workout.getTrainer().getDisplayName()));

              break;

            // Only the first genre is checked, and its name is trimmed before the lookup.
            case 11: // music genre names
              passesFilters = (filter.value == null || ((List) filter.value).isEmpty()) || (
                  workout.getMusicGenres() != null
                      && !workout.getMusicGenres().isEmpty()
                      && workout.getMusicGenres().get(0) != null
                      && workout.getMusicGenres().get(0).getName() != null
                      && ((List) filter.value).contains(workout.getMusicGenres().get(0).getName().trim()));

              break;

            // The display type name is trimmed before it is looked up in the list.
            case 12: // display type names
              passesFilters = (filter.value == null || ((List) filter.value).isEmpty()) || (
                  workout.getDisplayTypeName() != null
                      && ((List) filter.value).contains(workout.getDisplayTypeName().trim()));
              break;

            // An empty string passes every workout; otherwise value must be a String that contains
            // the difficulty's digits. For example, "23" admits difficulties 2, 3 and 23.
            case 13: // difficulty levels as a string
              passesFilters = (("").equals(filter.value) || ((String) filter.value).contains(
                  String.valueOf(workout.getDifficulty())));
              break;

            case 14: // recent only
              // A null or false value admits every workout; true admits only workouts whose recent
              // is true.
              passesFilters = filter.value == null || !((boolean) filter.value)
                  || (workout.getRecent() != null
                  && workout.getRecent() == (boolean) filter.value);

              break;

            case 15: // taken at least once
              // value must be a non-null Boolean; true keeps only workouts whose times-taken count
              // is above zero.
              passesFilters = !((boolean) filter.value)
                  || (workout.getUserInfo() != null
                  && workout.getUserInfo().getTimesTaken() != null
                  && workout.getUserInfo().getTimesTaken() > 0);
              break;

            // An unknown id leaves passesFilters as it was, which is true here because any false
            // result has already broken the loop.
            default:
              break;
          }

          // Stops at the first failing filter, so later cases never see a false flag.
          if (!passesFilters) {
            break;
          }
        }

        if (passesFilters) {
          result.add(workout);
        }

      }
    }

    return result;
  }
}
