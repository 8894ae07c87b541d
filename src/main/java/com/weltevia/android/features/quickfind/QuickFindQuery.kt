package com.weltevia.android.features.quickfind

import android.net.Uri

import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * A quick find query string ("type=run&duration=10-20") applied to workouts: a workout matches
 * when, for every key, one of its values is among the values asked for. Keys: type, difficulty,
 * duration (minutes, a value or a min-max range), trainer (id or name), genre, category. Other
 * keys do not restrict.
 */
class QuickFindQuery(query: String) {

    private val values: Map<String, List<String>> = Uri.parse("?" + query.removePrefix("?")).let { uri ->
        uri.queryParameterNames.associateWith { uri.getQueryParameters(it) }
    }

    fun filter(workouts: List<WorkoutClass>): List<WorkoutClass> = workouts.filter { matches(it) }

    fun matches(workout: WorkoutClass): Boolean = values.all { (key, wanted) ->
        when (key) {
            "type" -> wanted.any { it.equals(workout.type, true) || it.equals(workout.displayTypeName, true) }
            "difficulty" -> wanted.contains(workout.difficulty?.toString())
            "duration" -> wanted.any { durationMatches(workout.duration, it) }
            "trainer" -> wanted.any { it == workout.trainer?.id || it.equals(workout.trainer?.displayName, true) }
            "genre" -> workout.musicGenres.orEmpty().any { genre -> wanted.any { it.equals(genre.name, true) } }
            "category" -> wanted.contains(workout.clsCategory?.id)
            else -> true
        }
    }

    private fun durationMatches(millis: Long?, wanted: String): Boolean {
        val minutes = (millis ?: return false) / 60000.0
        val bounds = wanted.split("-").map { it.trim().toDoubleOrNull() }
        return when (bounds.size) {
            1 -> bounds[0]?.let { Math.round(minutes).toDouble() == it } ?: false
            2 -> (bounds[0] ?: 0.0) <= minutes && minutes <= (bounds[1] ?: Double.MAX_VALUE)
            else -> false
        }
    }
}
