/*
 * Parcelable header image, header text and footer plus a list of OldPlan entries, where every
 * field may be null.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Details(
        var headerImg: String? = null,
        var headerText: String? = null,
        var headerFooter: String? = null,
        var plans: List<OldPlan>? = null
) : Parcelable
