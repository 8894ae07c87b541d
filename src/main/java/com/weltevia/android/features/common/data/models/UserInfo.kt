/*
 * Parcelable record of a user's saved lists, flags, take count and schedule.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

/**
 * Only schedule lacks a default, so callers must pass it, even as null.
 */
@Parcelize
data class UserInfo(
    var savedLists: ArrayList<String>? = null,
    val favorite: Boolean? = null,
    val lastTaken: DateTime? = null,
    var playable: Boolean? = null,
    val timesTaken: Int? = null,
    var completed: Boolean? = null,
    var schedule: Schedule?
) : Parcelable
