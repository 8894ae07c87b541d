/*
 * Builds a UserStat from raw data, keeping only the cards that sanitize.
 */
package com.weltevia.android.features.profile.activity

import com.weltevia.android.features.common.data.RawData

class UserStatRaw(
    private val title: String?,
    private val cards: List<StatCardRaw>?
): RawData<UserStat> {
    override fun sanitize(): UserStat? {
        return try {
            // A null title fails the whole stat as null, while null cards give an empty list.
            UserStat(
                title = title!!,
                cards = cards?.mapNotNull { it.sanitize() } ?: emptyList()
            )
        }
        catch (e: Exception) {
            null
        }
    }
}
