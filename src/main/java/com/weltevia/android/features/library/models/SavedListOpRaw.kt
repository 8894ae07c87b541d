/*
 * Deserialized form of a workout-to-list join, with the JSON key "list" mapped to savedList, which
 * sanitizes into a SavedListOp.
 */
package com.weltevia.android.features.library.models

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.WorkoutClassRaw
import com.google.gson.annotations.SerializedName

data class SavedListOpRaw(
    private val workout: WorkoutClassRaw,
    @SerializedName("list")
    private val savedList: SavedListRaw
) : RawData<SavedListOp> {

    override fun sanitize(): SavedListOp? {
        return try {
            // A null from either sanitize call throws at !!, and the catch turns that into a null
            // result.
            SavedListOp(workout.sanitize()!!, savedList.sanitize()!!)
        } catch (e: Exception) {
            null
        }
    }
}
