/*
 * Holds the weekly plan state for the edit screen as LiveData, loads the saved days from
 * ApiService and sends edits back. API day numbers are converted to Monday-first array indices on
 * load and back again on save. previousAnswer keeps a string snapshot of the last loaded or saved
 * array, which the activity compares against to decide whether saving is allowed. Each request is
 * added to compositeDisposable, which is disposed when the view model is cleared.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ActiveGroupManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.UserRepository
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import javax.inject.Inject

class EditWeeklyPlanViewModel @Inject constructor(
        val apiService: ApiService,
        val userRepository: UserRepository,
        private val activeGroupManager: ActiveGroupManager,
        private val analyticsProvider: AnalyticsProvider) : ViewModel() {

    var daysPlans = MutableLiveData<IntArray>()
    var daysPlansNb = MutableLiveData<Int>()
    var error = MutableLiveData<Int>()
    var editSuccess = MutableLiveData<Boolean>()
    var saveEnable : MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The minimum comes from the active group's challenge data, or 2 when that data is absent.
     */
    val minWorkoutDays: Int = activeGroupManager.groupChallengeData?.minimumDaysPerWeek ?: 2
    var previousAnswer: String? = null

    private val compositeDisposable = CompositeDisposable()

    // Override
    // --------------------------------------------------------------------------------------------

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending requests from writing to LiveData after the screen is gone.
        compositeDisposable.dispose()
    }

    // Public
    // --------------------------------------------------------------------------------------------

    fun loadPrefs() {
        compositeDisposable.add(apiService.getWeeklyPlanDays()
                .subscribe(
                        { goalsDays ->
                            goalsDays.days.forEach { this.daysPlans.value!![(it + 6) % 7] = 1 }
                            // The snapshot is taken before the observers are notified.
                            previousAnswer = this.daysPlans.value!!.joinToString()
                            this.daysPlans.value = this.daysPlans.value
                            // The count is the size of the returned list.
                            daysPlansNb.value = goalsDays.days.size
                        },
                        {
                            error.value = R.string.error_connecting_to_weltevia
                        }
                ))
    }

    fun savePrefs() {
        val body = HashMap<String, Any>()
        val list = arrayListOf<Int>()
        daysPlans.value?.size.let {
            // Day index i becomes API day (i + 1) % 7, so index 6 (Sunday) becomes 0. This
            // reverses the mapping in loadPrefs.
            for (i in 0 until it!!) {
                if (daysPlans.value!![i] == 1) list.add(((i + 1) % 7))
            }
        }
        body["days"] = list

        // The event is logged when the request is sent, before its result is known.
        logPlanEdit()

        compositeDisposable.add(apiService.updateWeeklyPlanDays(body)
                .subscribe(
                        {
                            // Saving is disabled because the state now matches the new snapshot.
                            saveEnable.value = false
                            previousAnswer = this.daysPlans.value!!.joinToString()
                            this.editSuccess.value = true
                        },
                        {
                            error.value = R.string.error_connecting_to_weltevia
                        }
                ))
    }

    // Private
    // --------------------------------------------------------------------------------------------

    /**
     * Analytics
     */

    private fun logPlanEdit() {
        val properties = Properties()
                .putValue("status", "success")
        analyticsProvider.track("weekly-plan-edit", properties)
    }
}
