/*
 * Parcelable content for a card body: optional title, description, two tag lists and a nudge, all
 * defaulting to null.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import com.weltevia.android.features.programs.TagItem
import com.weltevia.android.features.programs.UserTagItem
import kotlinx.android.parcel.Parcelize

/**
 * The Room embedded prefix stores nudge fields as columns named with nudge_.
 */
@Parcelize
data class Body(
    var title: String? = null,
    var description: String? = null,
    var tags: ArrayList<TagItem>? = null,
    var userTags: ArrayList<UserTagItem>? = null,
    @Embedded(prefix = "nudge_")
    var nudge: Nudge? = null
) : Parcelable
