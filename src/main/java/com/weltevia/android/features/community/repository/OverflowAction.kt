/*
 * Describes an overflow action by its required type plus optional comment and activity ids.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OverflowAction(
    var type: String,
    var commentId: String? = null,
    var activityId: String? = null
) : Parcelable
