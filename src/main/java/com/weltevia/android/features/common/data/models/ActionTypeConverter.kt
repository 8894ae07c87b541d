/*
 * Lets Room store an ActionType as its enum ordinal and read it back.
 */
package com.weltevia.android.features.common.data.models

import androidx.room.TypeConverter

class ActionTypeConverter {
    @TypeConverter
    fun intToActionType(type: Int): ActionType {
        ActionType.values().forEach {
            if (it.ordinal == type) return it
        }
        // Unknown ordinals fall back to BROWSE.
        return ActionType.BROWSE
    }

    @TypeConverter
    fun actionTypeToInt(actionType: ActionType) = actionType.ordinal
}
