/*
 * Turns an unchecked stat card, whose fields may all be null, into a StatCard, sanitizing each
 * nested raw part on the way and giving null when the card cannot be built.
 */
package com.weltevia.android.features.profile.activity

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.CtaActionRaw
import com.weltevia.android.features.profile.workoutHistory.HighlightRaw

class StatCardRaw(
    private val viewType: ViewType?,
    private val title: String?,
    private val action: CtaActionRaw?,
    private val nudge: CardNudgeRaw?,
    private val weekdays: List<String>?,
    private val dates: List<DateRaw>?,
    private val leftContainer: ContainerRaw?,
    private val rightContainer: ContainerRaw?,
    private val decimalPlaces: Int?,
    private val todayHighlight: HighlightRaw?
): RawData<StatCard> {
    /**
     * Dates that sanitize to null are dropped rather than failing the card.
     */
    override fun sanitize(): StatCard? {
        return try {
            // A null viewType or title makes the !! throw; that exception, or any thrown by a
            // nested sanitize call, drops the whole card.
            StatCard(
                viewType = viewType!!,
                title = title!!,
                action = action?.sanitize(),
                nudge = nudge?.sanitize(),
                weekdays = weekdays,
                dates = dates?.mapNotNull { it.sanitize() },
                leftContainer = leftContainer?.sanitize(),
                rightContainer = rightContainer?.sanitize(),
                decimalPlaces = decimalPlaces,
                todayHighlight = todayHighlight?.sanitize()
            )
        }
        catch (e: Exception) {
            null
        }
    }
}
