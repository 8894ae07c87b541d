/*
 * Backs the workout-logging screen: it loads the log-workout data from the API and logs a workout
 * that the user entered by hand. Results reach the UI only through LiveData: logWorkoutData holds
 * the loaded data, error holds a string resource id, and saved holds true or false once a save
 * finishes. Before each save request, an analytics event is sent. Every request is added to one
 * CompositeDisposable, which onCleared disposes.
 */
package com.weltevia.android.features.healthcoach.logworkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.toTimestamp
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import javax.inject.Inject

class LogWorkoutViewModel @Inject constructor(
    val apiService: ApiService,
    val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    var logWorkoutData: MutableLiveData<LogWorkoutData> = MutableLiveData()
    var error = MutableLiveData<Int>()
    var saveEnable = MutableLiveData<Boolean>()
    var saved = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call starts a new request. A success replaces logWorkoutData, and any failure becomes
     * the generic connection-error string id.
     */
    fun loadAgenda() {
        compositeDisposable.add(
            apiService.getLogWorkoutData()
                .subscribe({
                    logWorkoutData.value = it
                }, {
                    error.value = R.string.error_connecting_to_weltevia
                })
        )
    }

    /**
     * Tracks the analytics event first, then builds the request body. Null optional arguments are
     * left out of the map rather than sent empty. For example, with only duration "30" given, the
     * map holds activityTypeId, activityTime and duration.
     */
    fun logNonWelteviaWorkout(
        activityTypeId: String,
        attributionType: String?,
        attributionId: String?,
        healthCoachDay: HealthCoachDay,
        workoutType: String?,
        duration: String?,
        calories: String?,
        distance: String?,
        fromFab: Boolean
    ) {
        logExternalWorkout(workoutType, duration, calories, distance, fromFab)
        val params = HashMap<String, String>()
        params["activityTypeId"] = activityTypeId
        attributionType?.apply {
            params["attributionType"] = this
        }
        attributionId?.apply {
            params["attributionId"] = this
        }
        // Always present, derived from the chosen plan day through its toTimestamp extension.
        params["activityTime"] = healthCoachDay.toTimestamp()

        workoutType?.apply {
            params["workoutType"] = this
        }

        duration?.apply {
            params["duration"] = this
        }

        calories?.apply {
            params["calories"] = this
        }

        distance?.apply {
            params["distance"] = this
        }

        // Observers can tell the outcome from saved: true on success, false on failure, with the
        // error id also set on failure.
        compositeDisposable.add(
            apiService.logUserActivity(params).subscribe({
                saved.value = true
            }, {
                saved.value = false
                it.printStackTrace()
                error.postValue(R.string.error_connecting_to_weltevia)
            })
        )
    }

    /**
     * Disposing here stops pending requests from writing into LiveData after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Sends "daily-plan-workout-log" with only the non-null fields. The click source is "fab" when
     * fromFab is set and "card" otherwise.
     */
    private fun logExternalWorkout(
        workoutType: String?,
        duration: String?,
        calories: String?,
        distance: String?,
        fromFab: Boolean
    ) {
        Properties().apply {
            workoutType?.apply { putValue("activity-type", this) }
            duration?.apply { putValue("duration", this) }
            calories?.apply { putValue("calories", this) }
            distance?.apply { putValue("distance", this) }
            putValue(ES.p_click_source, if (fromFab) "fab" else "card")
            analyticsProvider.track("daily-plan-workout-log", this)
        }
    }
}
