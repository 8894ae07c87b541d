/*
 * Holds the agenda as received and turns it into a HealthCoachDailyAgenda through sanitize.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

class HealthCoachDailyAgendaRaw(
        val title: String,
        val subtitle: String?,
        val other: OtherItemsRaw,
        val planItems: List<PlanItemRaw>,
        val scheduledWorkouts: List<WorkoutClassRaw>) : RawData<HealthCoachDailyAgenda> {

    /**
     * Title and subtitle are copied unchanged, and other is sanitized directly. Each plan item and
     * scheduled workout is sanitized, and any that give null are dropped. For example, three raw
     * plan items where one gives null become a list of two.
     */
    override fun sanitize(): HealthCoachDailyAgenda {
        return HealthCoachDailyAgenda(title, subtitle, other.sanitize(), planItems.map { it.sanitize() }.filterNotNull(), scheduledWorkouts.map { it.sanitize() }.filterNotNull())
    }

}
