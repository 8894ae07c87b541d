/*
 * Converts a raw workout card into a WorkoutCard, passing optional fields through and sanitizing
 * the nested action.
 */
package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.features.common.data.RawData

class WorkoutCardRaw(
    private val viewType: String?,
    private val active: Boolean?,
    private val topCaption: String?,
    private val title: String?,
    private val subtitle: String?,
    private val leftIcon: String?,
    private val rightIcon: String?,
    private val description: String?,
    private val action: ActionRaw?
) : RawData<WorkoutCard> {

    override fun sanitize(): WorkoutCard? {
        // A null viewType or title throws, and the catch swallows that and any other exception, so
        // sanitize returns null instead of failing.
        try {
            return WorkoutCard(
                viewType ?: throw NullPointerException(),
                active,
                topCaption,
                title ?: throw NullPointerException(),
                subtitle,
                leftIcon,
                rightIcon,
                description,
                action?.sanitize()
            )
        } catch (ignored: Exception) {
        }

        // Reached only when construction threw.
        return null
    }

}
