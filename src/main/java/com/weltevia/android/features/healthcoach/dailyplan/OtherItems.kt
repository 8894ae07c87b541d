/*
 * Parcelable section with a title, a subtitle and a list of feed content items.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OtherItems(
    val subtitle: String,
    val title: String,
    val items: List<FeedContent>
) : Parcelable
