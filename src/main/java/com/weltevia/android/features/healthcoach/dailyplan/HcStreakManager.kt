/*
 * Tracks whether today's daily streak and daily star dialogs were already triggered, and persists
 * the last streak value and show date in AppSettings. initSession sets the in-memory flags only
 * when the day changes. agendaUpdate and shouldShowDailyStreakAfterWorkout then flip them to true
 * at most once per day, opening a dialog or returning true only on that flip. As a singleton, the
 * flags are shared by every caller.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.text.format.DateUtils
import com.weltevia.android.factories.AppSettings
import timber.log.Timber
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HcStreakManager @Inject constructor(val settings: AppSettings) {

    private var userHasDailyStreak = false
    private var userHasDailyStar = false

    private var today: HealthCoachDay? = null

    fun initSession(
        dailyStreak: Boolean,
        dailyStar: Boolean,
        day: HealthCoachDay
    ) {
        // Calling again with an equal day keeps the flags, so dialogs already triggered today do
        // not reopen.
        if (today == null || today != day) {
            userHasDailyStreak = dailyStreak
            userHasDailyStar = dailyStar
            today = day
        }
    }

    fun agendaUpdate(
        lastUserHasDailyStreak: Boolean,
        lastUserHasDailyStar: Boolean,
        openDailyStreak: () -> Unit,
        openStarStreak: () -> Unit
    ) {
        // Acts only on a false-to-true change. For example, a new streak with the flag still false
        // sets it and opens the dialog once.
        if (lastUserHasDailyStreak && !userHasDailyStreak) {
            this.userHasDailyStreak = lastUserHasDailyStreak
            openDailyStreak()
        }

        if (lastUserHasDailyStar && !userHasDailyStar) {
            this.userHasDailyStar = lastUserHasDailyStar
            openStarStreak()
        }
    }

    fun shouldShowDailyStreakAfterWorkout(): Boolean {
        // Returns true on the first call of a session and false afterwards, until initSession gets
        // a new day.
        val show: Boolean= if (!userHasDailyStreak) {
            userHasDailyStreak = true
            userHasDailyStreak
        } else {
            false
        }
        return show
    }

    fun setStreak(value: Int) {
        settings.lastStreak = value
    }

    fun onDialogShowed() {
        settings.lastStreakDate = Calendar.getInstance().time
    }

    /**
     * Only the stored date decides the result. The streak value is read just for logging.
     */
    fun isStreakShowedToday(): Boolean {
        val lastShown = settings.lastStreakDate
        Timber.d("Last streak shown : $lastShown")

        val isToday = DateUtils.isToday(lastShown.time)

        Timber.d("Last streak shown isToday : $isToday")

        val value = settings.lastStreak
        Timber.d("Last streak value : $value")

        return isToday
    }

    /**
     * Increments and persists the stored value; for example, 3 becomes 4, which is also returned.
     */
    fun getNextStreak(): Int {
        val next = settings.lastStreak + 1
        settings.lastStreak = next
        return next
    }
}
