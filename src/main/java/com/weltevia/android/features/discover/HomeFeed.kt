/*
 * Holds one sanitized home feed section as a Parcelable HomeItem, with every property nullable and
 * defaulting to null.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.models.Background
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel read and write code.
 */
@Parcelize
data class HomeFeed(
    var name: String? = null,
    var title: String? = null,
    var nudge: HomeNudge? = null,
    var items: MutableList<HomeView>? = null,
    var type: String? = null,
    var walledGardenCollectionId: String? = null,
    var subtitle: String? = null,
    var background: Background? = null
) : HomeItem
