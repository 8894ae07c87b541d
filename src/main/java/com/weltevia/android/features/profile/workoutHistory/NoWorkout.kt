/*
 * Plain class holding a date; unlike NewDayCard, it uses reference equality.
 */
package com.weltevia.android.features.profile.workoutHistory

import org.joda.time.DateTime

class NoWorkout(val dateTime: DateTime)
