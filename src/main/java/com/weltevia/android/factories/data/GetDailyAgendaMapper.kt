/*
 * Converts a HealthCoachDailyAgendaRaw into a HealthCoachDailyAgenda by delegating to sanitize();
 * the declared result type is non-null, and the object keeps no state.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgenda
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgendaRaw

import io.reactivex.functions.Function

object GetDailyAgendaMapper : Function<HealthCoachDailyAgendaRaw, HealthCoachDailyAgenda> {
    override fun apply(it: HealthCoachDailyAgendaRaw) = it.sanitize()
}
