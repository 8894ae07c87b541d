/*
 * Backs a post-workout summary for one WorkoutClass: callers set workout and the -1-initialised
 * metrics, then call into this model, which publishes its results through LiveData fields.
 * refreshContentType picks a SummaryStatus from percentCompleted, and loadRecommendations can then
 * either fill recommendedWorkouts or switch the status to NOT_COMPLETED. Favourite and schedule
 * edits change workout.userInfo in memory and write the same change to OfflineRepository. Other
 * calls send analytics and AppsFlyer events, store feedback, and write the workout to Google Fit
 * as a session whose outcome is posted to fitInfo.
 */
package com.weltevia.android.features.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.hasMoves
import com.weltevia.android.util.Strings
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessActivities
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SummaryViewModel @Inject constructor(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider,
    private val offlineRepository: OfflineRepository) : ViewModel() {

    /**
     * Must be assigned before any method runs; every method reads it, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var workout: WorkoutClass
    /**
     * -1 marks a value that was never set; insertSegment only sends calories or distance when the
     * value is above 0.
     */
    var totalCalories: Float = -1f
    var totalDistance: Float = -1f
    var percentCompleted: Float = -1f
    /**
     * Elapsed time in milliseconds, as insertSegment subtracts it from the current epoch millis;
     * the -1 default makes insertSegment return early.
     */
    var totalDuration: Long = -1L

    // data feed to the UI
    var info = MutableLiveData<Int>()
    var error = MutableLiveData<Int>()
    var fitInfo = MutableLiveData<Int>()
    var recommendedWorkouts = MutableLiveData<List<WorkoutClass>>()
    var isFav = MutableLiveData<Boolean>()
    /**
     * Written by refreshContentType and also by loadRecommendations, so the last of the two to
     * finish decides what is shown.
     */
    var contentType = MutableLiveData<SummaryStatus>()

    private val compositeDisposable = CompositeDisposable()

    enum class SummaryStatus {
        COMPLETED,
        EARLY_ASSISTANCE,
        NOT_COMPLETED,
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread, because the
     * handler sets LiveData values. The subscription is passed to autoDispose with
     * compositeDisposable, which onCleared disposes.
     */
    fun loadRecommendations() {
        apiService.getEarlyEnd(workout.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list and a failed request both end in NOT_COMPLETED, so the
                    // early-end state is never left without content.
                    if (it.workouts.isNotEmpty()) {
                        analyticsProvider.playSource = ES.ps_earlyEndAssistance
                        for (wc: WorkoutClass in it.workouts) {
                            // Each recommended workout gets its offline URL from the repository
                            // when it is downloaded and null otherwise, so stale URLs from the
                            // server do not survive.
                            if (offlineRepository.isAvailableOffline(wc)) {
                                wc.offlineUrl = offlineRepository.getOfflineUrl(wc)
                                offlineRepository.updateSavedList(wc, wc.userInfo?.savedLists)
                            } else {
                                wc.offlineUrl = null
                            }
                        }
                        recommendedWorkouts.value = it.workouts
                        return@subscribe
                    } else {
                        contentType.value = SummaryStatus.NOT_COMPLETED
                        return@subscribe
                    }
                }, {
                    contentType.value = SummaryStatus.NOT_COMPLETED
                })
                .autoDispose(compositeDisposable)
    }

    /**
     * True only once the duration and completion sentinels were overwritten by the caller.
     */
    fun isValid(): Boolean {
        return (totalDuration != -1L &&
                totalDuration != -1L &&
                percentCompleted != -1f &&
                workout != null)
    }

    fun refreshFavStatus() {
        // Becomes null, not false, when userInfo or savedLists is null.
        isFav.value = workout.userInfo?.savedLists?.isNotEmpty()
    }

    /**
     * Removes every occurrence of the given ids from the saved lists, then persists the result and
     * refreshes isFav. Without an existing list, userInfo must be non-null, or the !! throws.
     */
    fun removeFav(ids: ArrayList<String>) {
        val info = workout.userInfo
        val favs = info?.savedLists
        if (info != null && favs != null) {
            favs.removeAll(ids)
            offlineRepository.updateSavedList(workout, favs)
        } else {
            workout.userInfo!!.savedLists = ArrayList()
            offlineRepository.updateSavedList(workout, ArrayList())
        }

        refreshFavStatus()
    }

    /**
     * Appends the ids without checking for duplicates. When no list exists yet, the caller's own
     * ids list becomes savedLists, so later edits change that same object.
     */
    fun addFav(ids: ArrayList<String>) {
        val info = workout.userInfo
        val favs = info?.savedLists
        if (info != null && favs != null) {
            favs.addAll(ids)
            offlineRepository.updateSavedList(workout, favs)
        } else {
            workout.userInfo!!.savedLists = ids
            offlineRepository.updateSavedList(workout, ids)
        }

        refreshFavStatus()
    }

    /**
     * Both schedule methods require workout.userInfo to be non-null; they change it in memory
     * first and then in the repository.
     */
    fun removeSchedule() {
        workout.userInfo!!.schedule = null
        offlineRepository.updateSchedule(workout, null)
    }

    fun addSchedule(schedule: Schedule) {
        workout.userInfo!!.schedule = schedule
        offlineRepository.updateSchedule(workout, schedule)
    }

    fun sendAnalytics() {
        if (analyticsProvider.workoutInfo != null) {
            // If any one of the three parent fields is empty, all three are replaced from
            // analyticsProvider.workoutInfo, and the taken-class record is updated to match.
            if (Strings.isEmpty(workout.parentId) || Strings.isEmpty(workout.parentName) || Strings.isEmpty(workout.parentType)) {
                workout.parentId = analyticsProvider.workoutInfo!!.parentId
                workout.parentName = analyticsProvider.workoutInfo!!.parentName
                workout.parentType = analyticsProvider.workoutInfo!!.parentType
                offlineRepository.updateClsTakenWorkoutInfo(analyticsProvider.workoutInfo)
            }
        }

        // If no properties come back, nothing is tracked; otherwise percentage, has-moves and
        // timeElapsed are added before the event is sent.
        val properties = analyticsProvider.getPropertiesFromCls(workout, offlineRepository.isAvailableOffline(workout))
        properties?.run {
            putValue("percentage", percentCompleted).apply {
                analyticsProvider.track("playerWorkoutFinished", this
                        .putValue("has-moves", hasMoves(workout))
                        .putValue("timeElapsed", totalDuration))
            }
        }
    }

    /**
     * Example: 0.6 gives COMPLETED, 0.05 gives EARLY_ASSISTANCE when FLAG_FREEMIUM is false (and
     * also logs that screen), and 0.3 gives NOT_COMPLETED.
     */
    fun refreshContentType() {
        contentType.value = when {
            percentCompleted > .5f -> SummaryStatus.COMPLETED
            percentCompleted < .08f && !ParentActivity.FLAG_FREEMIUM -> {analyticsProvider.screen("earlyEndAssistance");SummaryStatus.EARLY_ASSISTANCE}
            else -> SummaryStatus.NOT_COMPLETED
        }
    }

    /**
     * Only the first and second completions send an event; any other count maps to null and
     * nothing is sent.
     */
    fun sendAppsFlyerEvent(numCompletions: Int) {
        // appsFlyer tracking
        val appsFlyerEventName = when (numCompletions) {
            1 -> "completedFirstWorkout"
            2 -> "completedSecondWorkout"
            else -> null
        }

        appsFlyerEventName?.run {
            val values = HashMap<String, Any>()
            values["playSource"] = analyticsProvider.playSource
            // Parent type and trainer name are added only when they are present, so the map never
            // holds null values.
            workout.parentType?.run{ values["parentType"] = this }
            workout.trainer?.displayName?.run { values["trainerName"] = this }
            analyticsProvider.trackAppsFlyerEvent(this, values)
        }
    }

    fun updateData(feedBack: String?, rating: Int?) {

        // A missing comment is stored as an empty string and a missing rating as 0.
        val feedback = feedBack?.trim() ?: ""
        val progress = rating ?: 0

        offlineRepository.updateClsTakenFeedback(feedback, progress)

        // flag that tells the app that the rateDialog should be shown
        if (rating != null && rating > 3) {
            ParentActivity.shouldShowRateAppDialog = true
        }
    }

    /**
     * Does nothing without a connected client. The window ends now and reaches back totalDuration
     * ms, so it only applies to a workout that has just ended.
     */
    fun insertSegment(mClient: GoogleApiClient?, appName: String) {
        if (mClient == null || !mClient.isConnected) {
            return
        }

        // recording with Google fit
        val cal = Calendar.getInstance()
        val now = Date()
        cal.time = now
        val endTime = cal.timeInMillis
        val startTime = endTime - totalDuration

        // Example: with totalDuration still -1, startTime is endTime + 1, so this check returns; a
        // zero duration returns as well.
        if (startTime <= 0 || endTime <= 0 || endTime <= startTime) {
            return
        }

        /* adding a value to a data set may throw IllegalArgumentException for unsupported
           values; such values are skipped by enclosing the adding into a try/catch */

        var distanceDeltas: DataSet? = null
        // Distance is only prepared when positive, and it is only sent as part of the calorie
        // session below.
        if (totalDistance > 0) {
            // Set the distance delta
            val distanceDataSource = DataSource.Builder()
                    .setAppPackageName("com.weltevia.android")
                    .setDataType(DataType.TYPE_DISTANCE_DELTA)
                    .setType(DataSource.TYPE_RAW)
                    .build()
            distanceDeltas = DataSet.create(distanceDataSource)

            // Create a data point to set the distance that the user traveled.
            // Set the distance in meters (metric).
            val distanceDataPoint = DataPoint.create(distanceDataSource).setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            // Converts totalDistance from miles to metres for FIELD_DISTANCE, e.g. 2.5 becomes
            // 4023.36.
            distanceDataPoint.getValue(Field.FIELD_DISTANCE).setFloat(totalDistance * 1609.344f)
            try {
                distanceDeltas.add(distanceDataPoint)
            }
            catch (ignored: IllegalArgumentException) {
            }

        }

        // The session and the insert request are built only in this branch, so nothing is written
        // to Fit unless totalCalories is positive.
        if (totalCalories > 0) {
            // Set the calories expended
            val calorieDataSource = DataSource.Builder()
                    .setAppPackageName("com.weltevia.android")
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setType(DataSource.TYPE_RAW)
                    .build()

            val caloriesDeltas = DataSet.create(calorieDataSource)

            // Create a data point indicating the number of calories the user burned.
            val caloriesExpended = caloriesDeltas.createDataPoint().setTimeInterval(
                    startTime, endTime, TimeUnit.MILLISECONDS)
            caloriesExpended.getValue(Field.FIELD_CALORIES).setFloat(totalCalories)
            try {
                caloriesDeltas.add(caloriesExpended)
            }
            catch (ignored: IllegalArgumentException) {
            }

            // Generate a session that represents the workout.
            val sessionBuilder = Session.Builder()
                    .setName(workout.name.substring(0, minOf(workout.name.length, 99)))
                    .setIdentifier(appName + " " + System.currentTimeMillis())
                    .setDescription(workout.description)
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .setActivity(getFitnessActivity())
                    .build()

            try {

                // The distance set is attached only when it was created above; the calories set is
                // always included.
                val insertRequest: SessionInsertRequest
                if (distanceDeltas != null) {
                    insertRequest = SessionInsertRequest.Builder()
                            .setSession(sessionBuilder)
                            .addDataSet(caloriesDeltas)
                            .addDataSet(distanceDeltas)
                            .build()
                }
                else {
                    insertRequest = SessionInsertRequest.Builder()
                            .setSession(sessionBuilder)
                            .addDataSet(caloriesDeltas)
                            .build()
                }

                // The callback sets fitInfo to a success or error string resource, depending on
                // the returned status.
                Fitness.SessionsApi.insertSession(mClient, insertRequest).setResultCallback { status ->
                    if (status.isSuccess) {
                        fitInfo.value = R.string.fit_success
                    }
                    else {
                        fitInfo.value = R.string.fit_error
                    }
                }
            }
            catch (ignored: IllegalArgumentException) {
            }
        }
    }

    /**
     * Several running types share RUNNING; any type not listed, including null, falls back to
     * OTHER.
     */
    private fun getFitnessActivity(): String {

        return when (workout.type) {
            "outdoor", "half", "tenk", "fivek", "marathon" -> FitnessActivities.RUNNING
            "yoga" -> FitnessActivities.YOGA
            "spin" -> FitnessActivities.BIKING_SPINNING
            "treadmill" -> FitnessActivities.RUNNING_TREADMILL
            "elliptical" -> FitnessActivities.ELLIPTICAL
            "strengthtraining" -> FitnessActivities.STRENGTH_TRAINING
            "rowing" -> FitnessActivities.ROWING
            "meditation" -> FitnessActivities.MEDITATION
            else -> FitnessActivities.OTHER
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends any recommendation request still running, so its handler cannot set LiveData after
        // the model is cleared.
        compositeDisposable.dispose()
    }
}
