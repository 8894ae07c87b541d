package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.VisualGuideMove
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Moves are stored as a JSON string in the offline workout table.
fun serializeMoves(cls: WorkoutClass): String? {
    // Gson writes a null moves list as the text "null".
    return Gson().toJson(cls.moves)
}

fun deserializeMoves(offlineCls: OfflineWorkout): List<VisualGuideMove>? {
    val gson = Gson()
    // TypeToken keeps the element type so entries come back as VisualGuideMove, not maps.
    val type = object : TypeToken<List<VisualGuideMove>>() {}.type
    // A null or "null" moves value gives back null.
    return gson.fromJson<List<VisualGuideMove>>(offlineCls.moves, type)
}
