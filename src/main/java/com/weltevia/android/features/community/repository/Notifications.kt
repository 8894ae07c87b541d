/*
 * Bundles a Notification list with an optional cursorId; @Parcelize generates its Parcelable
 * implementation.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Notifications(
    var cursorId: String? = null,
    var notifications: List<Notification>
): Parcelable
