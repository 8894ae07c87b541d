/*
 * Maps a raw statistic with nullable fields to a Stat, turning missing numbers into zero.
 */
package com.weltevia.android.features.profile.activity.model

import com.weltevia.android.features.common.data.RawData

class StatRaw(val name: String?,
              val type: String?,
              val calories: Double?,
              val seconds: Double?,
              val distance: Double?,
              val amount: Double?) : RawData<Stat> {

    /**
     * A null name makes the !! throw, which is caught, so sanitize returns null instead of a Stat;
     * any null numeric field becomes 0.0.
     */
    override fun sanitize() = try {
        Stat(name = name!!, type = type, calories = calories ?: 0.0, seconds = seconds ?: 0.0, distance = distance
                        ?: 0.0, amount = amount ?: 0.0)
    } catch (e: Exception) {
        null
    }
}
