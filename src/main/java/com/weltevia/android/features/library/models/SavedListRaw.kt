/*
 * Turns the server's saved list into a SavedList. Missing optional fields get defaults, and a
 * missing id or name makes the whole result null.
 */
package com.weltevia.android.features.library.models

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

/**
 * A saved list as the server sends it; id and name are required, workouts that do not sanitize
 * are dropped.
 */
data class SavedListRaw(
    val id: String?,
    val name: String?,
    val count: Int?,
    val isListEditable: Boolean?,
    val isContentEditable: Boolean?,
    val iconUrl: String?,
    val type: SavedList.Type?,
    val pinToTop: Boolean?,
    val workouts: List<WorkoutClassRaw>?
) : RawData<SavedList> {

    override fun sanitize(): SavedList? {
        return try {
            // Workouts whose own sanitize returns null are dropped, and a null workouts field
            // becomes an empty list.
            val classes = workouts?.mapNotNull { it.sanitize() }?.toMutableList() ?: ArrayList()
            // count falls back to the number of kept workouts; for example, five raw workouts of
            // which two fail give 3.
            SavedList(
                id = id!!,
                name = name!!,
                count = count ?: classes.size,
                isListEditable = isListEditable ?: true,
                isContentEditable = isContentEditable ?: true,
                iconUrl = iconUrl ?: "",
                type = type ?: SavedList.Type.USER,
                pinToTop = pinToTop ?: false,
                workouts = classes
            )
        } catch (e: Exception) {
            // A null id or name throws at its !! and ends here as a null result rather than an
            // exception.
            null
        }
    }
}
