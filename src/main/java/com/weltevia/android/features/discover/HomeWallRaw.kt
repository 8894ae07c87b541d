/*
 * Raw home wall data that sanitize turns into a HomeWall, sanitizing any modal it holds.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData

data class HomeWallRaw(var modal: HomeWallModalRaw? = null,
                       var type: String? = null): RawData<HomeWall>{
    companion object {
        const val NONE = "none"
        const val HIGHT = "high"
        const val LOW = "low"

        val VIEW_TYPES = arrayOf(NONE, HIGHT, LOW)
    }

    override fun sanitize(): HomeWall {
        // Matching is exact, so null, "HIGH" or "medium" all become NONE.
        return if (type in VIEW_TYPES) {
            HomeWall(modal?.sanitize(),type)
        } else {
            HomeWall(modal?.sanitize(),NONE)
        }
    }
}
