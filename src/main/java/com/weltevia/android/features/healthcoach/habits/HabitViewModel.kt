/*
 * Loads the user's habits and goals once, keeps them in a mutable list, and publishes a flat list
 * of section headers, habit rows and empty placeholders through LiveData. Every change goes
 * through groupHabits, which rebuilds the whole list from each habit's current status and
 * userHabitId. Adding and removing are optimistic: the status is set to ADDED or DELETED and the
 * list is regrouped at once, then the server reply either confirms it, storing or clearing
 * userHabitId, or sets the status back and posts an error. One CompositeDisposable holds all
 * subscriptions and is disposed in onCleared.
 */
package com.weltevia.android.features.healthcoach.habits

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class HabitViewModel @Inject constructor(
    private val context: Context,
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    /**
     * NONE is the cleared state that resetErrors posts after an error has been shown.
     */
    enum class ErrorMessage {
        NONE, ERROR_ADD, ERROR_REMOVE
    }

    val loading = MutableLiveData<Boolean>()
    val networkError = MutableLiveData<Boolean>()

    val saving = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<ErrorMessage>()

    val habitsData = MutableLiveData<List<HabitBaseElement>>()
    /**
     * Heading of the user's own section, empty until the habits response arrives.
     */
    private var userHabitsTitle = ""

    /**
     * The source list: statuses and userHabitId are changed in place, and groupHabits derives the
     * shown list from it.
     */
    private val habits = mutableListOf<HabitElement>()

    /**
     * Goal id mapped to section title; apart from the user's goal, sections follow the order in
     * which entries were put here.
     */
    private val goals = mutableMapOf<Int, String>()

    val titleData = MutableLiveData<String>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays -1 until loading succeeds; it only decides which goal section is listed first.
     */
    var userGoalId = -1

    /**
     * The initial values are posted before loadData's reply can change them; the loading flag is
     * set inside loadData.
     */
    init {
        completed.postValue(false)
        networkError.postValue(false)
        loadData()
        resetErrors()
    }

    fun resetErrors() {
        errorMessage.postValue(ErrorMessage.NONE)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    private fun loadData() {
        loading.postValue(true)
        compositeDisposable.add(
            apiService.getUserHabits().subscribe({
                Timber.d("questionnaire v3 loaded: $it")
                userHabitsTitle = it.userHabitsTitle
                titleData.postValue(it.title)
                userGoalId = it.userGoalId
                goals.putAll(it.goals)
                habits.addAll(it.habits)
                // A habit that arrives with a null status is set to NORMAL, so the filters below
                // and the view holder always see a definite state.
                for (habit in habits) {
                    if (habit.status == null) {
                        habit.status = HabitElement.HabitStatus.NORMAL
                    }
                }
                groupHabits()
            }, {
                Timber.e(it)
                networkError.postValue(true)
            })
        )
    }

    private fun groupHabits() {
        val habitsList = mutableListOf<HabitBaseElement>()

        // Selected means saved and idle, or pending add. A habit with userHabitId 12 that is being
        // removed (DELETED) drops out and shows under its goal with the removing label until the
        // server replies.
        val habitsSelected = habits.filter {
            (it.userHabitId != null && it.status == HabitElement.HabitStatus.NORMAL) ||
                    (it.status == HabitElement.HabitStatus.ADDED)
        }.toList()

        // add any user habit
        habitsList.add(HabitSectionElement(userHabitsTitle, -1))
        // When nothing is selected, a placeholder row goes under the user's header instead of
        // habits.
        if (habitsSelected.isNotEmpty()) {
            habitsList.addAll(habitsSelected.sortedBy { it.title })
        } else {
            habitsList.add(
                EmptySectionElement(
                    context.resources.getString(R.string.habits_empty_msg_title),
                    context.resources.getString(R.string.habits_empty_msg_body),
                    -1
                )
            )
        }

        // the user's own goal comes first, the other goals keep their order
        val priorityGoals = goals.toList().sortedWith(compareByDescending { it.first == userGoalId })
        priorityGoals.forEach {

            // Habits already in the user's section are left out of their goal section, so each
            // habit appears in only one place.
            val habitsFromGoal: List<HabitElement> = habits.filter { h -> h.goalId == it.first && !habitsSelected.contains(h) }

            habitsList.add(HabitSectionElement(it.second, it.first))
            if (habitsFromGoal.isNotEmpty()) {
                habitsList.addAll(habitsFromGoal.sortedBy { it.title })
            } else {
                habitsList.add(
                    EmptySectionElement(
                        context.resources.getString(R.string.habits_other_empty_msg_title),
                        context.resources.getString(R.string.habits_other_empty_msg_body),
                        -1
                    )
                )
            }
        }

        // postValue can be called from whatever thread the subscription calls back on; loading is
        // set to false on every regroup, not just after the first load.
        habitsData.postValue(habitsList)
        loading.postValue(false)
    }

    /**
     * Order matters: the UI is marked ADDED before the request, so the user sees the change while
     * it is pending.
     */
    fun addHabit(habit: HabitElement) {
        logOperation(true, habit.loggingContext)
        Timber.d(">>>> addHabit $habit")
        // update UI
        addHabitToUi(habit)

        // then update server
        compositeDisposable.add(
            apiService.addHabit(
                habit.habitId.toString(),
                habit.goalId.toString()
            )
                .subscribe({
                    Timber.d("Habit was added, ui is already updated, nothing to do")
                    confirmAdd(habit, it)
                }, {
                    Timber.e(it)
                    Timber.d("Error saving habit, revert ui")
                    // userHabitId is still null, so NORMAL puts the habit back under its goal with
                    // the add button.
                    habit.status = HabitElement.HabitStatus.NORMAL
                    groupHabits()
                    errorMessage.postValue(ErrorMessage.ERROR_ADD)
                })
        )
    }

    fun removeHabit(habit: HabitElement) {
        logOperation(false, habit.loggingContext)
        Timber.d(">>>> removeHabit $habit")
        // update UI
        removeHabitFromUi(habit)

        // then update server
        compositeDisposable.add(
            apiService.removeHabit(habit.userHabitId.toString())
                .subscribe({
                    Timber.d("Habit was deleted, ui is already updated, nothing to do")
                    confirmDelete(habit)
                }, {
                    Timber.e(it)
                    Timber.d("Error deleting habit, revert ui")
                    // userHabitId is left as it was, so NORMAL returns the habit to the user's
                    // section with the remove button.
                    habit.status = HabitElement.HabitStatus.NORMAL
                    groupHabits()
                    errorMessage.postValue(ErrorMessage.ERROR_REMOVE)
                })
        )
    }

    private fun addHabitToUi(habit: HabitElement) {
        Timber.d(">>>> addHabitToUi $habit")
        habit.status = HabitElement.HabitStatus.ADDED
        groupHabits()
    }

    private fun removeHabitFromUi(habit: HabitElement) {
        Timber.d(">>>> removeHabitFromUi $habit")
        habit.status = HabitElement.HabitStatus.DELETED
        groupHabits()
    }

    private fun confirmDelete(habit: HabitElement) {
        Timber.d(">>>> confirmDelete $habit")
        // Clearing the id is what moves the habit back under its goal with an add button; if it
        // stayed set, the habit would count as selected again.
        habit.userHabitId = null
        habit.status = HabitElement.HabitStatus.NORMAL
        groupHabits()
    }

    private fun confirmAdd(habit: HabitElement, response: HabitResponse) {
        Timber.d(">>>> confirmAdd $habit")
        habit.status = HabitElement.HabitStatus.NORMAL
        // The id from the server keeps the habit in the user's section once it is NORMAL, and it
        // is the value removeHabit later sends.
        habit.userHabitId = response.userHabitId
        groupHabits()
    }

    fun onResume(sourceFromFab: Boolean) {
        analyticsProvider.screen(
            "habits",
            Properties().apply {
                // The click source records whether the screen was opened from the floating button
                // or from the weekly plan.
                putValue(ES.p_click_source, if (sourceFromFab) "fab" else "weekly-plan")
            }
        )
    }

    private fun logOperation(isAdd: Boolean, loggingContext: HashMap<String, String>?) {
        analyticsProvider.track(if (isAdd) "habit-add" else "habit-remove", Properties().apply {
            // A null loggingContext sends the event with no extra properties.
            loggingContext?.let { putAll(it) }
        })
    }
}
