/*
 * Builds a fixed daily agenda for the health coach screen without any network call. The only
 * personal detail is the current user's first name. getMock reads the user once, then passes the
 * name to two private builders, each returning one PlanItem: a run workout and a meditation habit.
 * Both items start in the EMPTY status and have no content or previous status. Their calls to
 * action have no action attached. Each image URL is SkyfitApiEndpoint.url with a media path
 * appended.
 */
package com.weltevia.android.features.healthcoach

import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.healthcoach.dailyplan.Cta
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgenda
import com.weltevia.android.features.healthcoach.dailyplan.Highlight
import com.weltevia.android.features.healthcoach.dailyplan.OtherItems
import com.weltevia.android.features.healthcoach.dailyplan.PlanItem

import javax.inject.Inject

/**
 * Injected so the repository supplies the current user; the class keeps no other state.
 */
class MockedAgenda @Inject constructor(val userRepository: UserRepository) {

    /**
     * Each call builds a new agenda from whatever user the repository holds at that moment.
     */
    fun getMock(): HealthCoachDailyAgenda {
        val user = userRepository.getUser()
        // When getUser returns null, the name becomes the literal "user", giving "Good morning,
        // user." and "user's workouts".
        val firstName = user?.firstName ?: "user"

        // Arguments are positional, so their order must match the HealthCoachDailyAgenda
        // constructor; the other-items section and the last list are left empty.
        return HealthCoachDailyAgenda(
                "Good morning, $firstName.",
                "Here's your plan for today",
                OtherItems("", "", emptyList()),
                listOf(
                        makeRunPlanItem(firstName),
                        makeMeditatePlanItem(firstName)
                ),
                emptyList()
        )
    }

    // runs
    private fun makeRunPlanItem(firstName: String) = PlanItem(
            type = PlanItem.Type.WORKOUT,
            itemType = "run",
            status = PlanItem.Status.EMPTY,
            image = SkyfitApiEndpoint.url + "media/image/pexels-photo-2083500.jpeg",
            title = "Run outside for 30 minutes",
            explanation = "Mindful movement is an effective way to focus your energy and reduce anxiety.",
            description = "Mindful movement is an effective way to focus your energy and reduce anxiety.",
            content = null,
            primaryCta = Cta(
                    text = "$firstName's workouts",
                    action = null,
                    highlight = Highlight("#ffffff", "#001aff")
            ),
            secondaryCta = Cta(
                    text = "Log a non-Weltevia workout",
                    action = null,
                    highlight = Highlight("#ffffff", "#0f1f30")
            ),
            previousStatus = null
    )

    // meditation
    private fun makeMeditatePlanItem(firstName: String) = PlanItem(
            type = PlanItem.Type.HABIT,
            itemType = "medidate",
            status = PlanItem.Status.EMPTY,
            image = SkyfitApiEndpoint.url + "media/image/pexels-photo-1051838.jpeg",
            title = "Meditate",
            explanation = "Meditate for five minutes each day.",
            description = "Meditate for five minutes each day.",
            content = null,
            primaryCta = Cta(
                    text = "$firstName's meditations",
                    action = null,
                    highlight = Highlight("#ffffff", "#001aff")
            ),
            secondaryCta = Cta(
                    text = "I did this",
                    action = null,
                    highlight = Highlight("#ffffff", "#0f1f30")
            ),
            previousStatus = null
    )
}
