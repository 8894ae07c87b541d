/*
 * Room entity that records, for each workout id, where the workout was opened from: a parent type
 * string plus an optional parent id and an optional parent name.
 */
package com.weltevia.android.features.common.room.workoutinfo.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity implementation used to storing the parent type, id and name of a workout
 */
@Entity(tableName = "workoutInfos")
data class WorkoutInfo(@PrimaryKey var id: String,
                       @ColumnInfo var parentType: String,
                       @ColumnInfo var parentId: String?,
                       @ColumnInfo var parentName: String?) {
    /**
     * Named values for parentType. The column is a plain String, so Room stores any text, not only
     * these values.
     */
    companion object {
        const val INFO_TYPE_COACH = "coach"
        const val INFO_TYPE_TRAINER_DETAILS = "trainerDetails"
        const val INFO_TYPE_ACTIVITY = "activity"
        const val INFO_TYPE_SPOTLIGHT = "spotlight"
        /**
         * Values are matched as exact strings, so the hyphenated and camel-case forms must be kept
         * exactly as written.
         */
        const val INFO_TYPE_RECOMMENDED = "recommended-workouts"
        const val INFO_TYPE_SEARCH = "search"
        const val INFO_TYPE_QUICKFIND = "quickfind"
        const val INFO_TYPE_WALLED_GARDEN = "wall-list"
        const val INFO_TYPE_REMINDER = "reminder"
        const val INFO_TYPE_COMMUNITY = "community"
        const val INFO_TYPE_EARLY_END_ASSISTANCE = "earlyEndAssistance"
        const val INFO_TYPE_PREMIUM_LIST = "premiumList"
    }
}
