/*
 * Parcelable, mutable notification record with an optional overflow action and a string map of
 * logging context; the seen and read flags start false.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Notification (
        var id: String = "",
        var timestamp: String? = null,
        var title: String? = null,
        var type: String? = null,
        var icon: String? = null,
        var body: String? = null,
        var action: OverflowAction? = null,
        var seen: Boolean = false,
        var read: Boolean = false,
        var loggingContext: HashMap<String, String>? = null
        ): Parcelable
