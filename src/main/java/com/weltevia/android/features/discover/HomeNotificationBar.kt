/*
 * Parcelable notification bar for home, with text, an icon URL, an optional call-to-action and a
 * highlight, all nullable.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.profile.workoutHistory.Highlight
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeNotificationBar(
    var title: String? = null,
    var subtitle: String? = null,
    var iconUrl: String? = null,
    var action: CtaAction? = null,
    var highlight: Highlight? = null
) : HomeItem
