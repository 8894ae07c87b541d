/*
 * Converts a raw action with nullable fields into an Action, or null if a field is missing.
 */
package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.ActionType

class ActionRaw(
    private val type: ActionType?,
    private val workoutId: String?) : RawData<Action> {
    override fun sanitize(): Action? {
        return try {
            // A missing field throws into the catch, so the whole result becomes null.
            Action(type ?: throw NullPointerException(), workoutId ?: throw NullPointerException())
        } catch (e: Exception) {
            null
        }
    }
}
