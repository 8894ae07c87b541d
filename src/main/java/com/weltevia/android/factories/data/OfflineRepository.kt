/*
 * Describes storage of workout classes for offline use and records of workouts taken. One group of
 * calls adds, removes, lists and checks offline classes and their local URLs per WorkoutClass.
 * Another records a taken class with addClsTaken and then changes its feedback, rating, elapsed
 * time and workout info. Other calls update a class's saved lists, completion and schedule, or
 * clear stored data.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.home.model.ValidateWorkouts
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface OfflineRepository {

    fun cleanAllOfflineCls()

    fun addOfflineCls(cls: WorkoutClass)

    fun removeOfflineCls(cls: WorkoutClass)

    fun createTemp(key: String): Observable<String>

    /**
     * These three lookups return null, so callers must handle a class with no stored URL.
     */
    fun getOfflineUrl(cls: WorkoutClass): String?

    fun getOfflineMusicUrl(cls: WorkoutClass): String?

    fun getOfflineVoiceUrl(cls: WorkoutClass): String?

    fun getAllOfflineCls(): List<WorkoutClass>

    fun addClsTaken(cls: WorkoutClass, offline: Boolean, source: String?, campaign: String?, info: WorkoutInfo?)

    /**
     * A Maybe may complete without a list, so subscribers must handle the empty case.
     */
    fun updateClsTakenAndGetUpdatedList(feedback: String, rating: Int, timeElapsed: Long, maxTimeElapsed: Long): Maybe<List<OfflineCompletedWorkout>>

    fun updateClsTakenFeedback(feedback: String, rating: Int)

    fun updateSavedList(workout: WorkoutClass, savedLists: List<String>?)

    fun updateCompleted(workout: WorkoutClass, completed: Boolean)

    fun updateSchedule(workout: WorkoutClass, schedule: Schedule?)

    fun updateTimeElapsed(timeElapsed: Long, maxTimeElapsed: Long)

    fun updateClsTakenWorkoutInfo(info: WorkoutInfo?)

    fun getTransferId(cls: WorkoutClass): Int?

    fun isDownloadingOfflineCls(cls: WorkoutClass): Boolean

    fun removeAllDone()

    /**
     * Results arrive once through a Single as a list of strings.
     */
    fun checkOfflineWorkouts(validateWorkouts: ValidateWorkouts): Single<List<String>>

    fun cleanWorkouts(validWorkouts: List<String>)

    fun removeAll()

    fun getStackDone(): List<OfflineCompletedWorkout>

    fun isAvailableOffline(cls: WorkoutClass): Boolean
}
