/*
 * Parcelable holder for one nullable Boolean flag, null unless set.
 */
package com.weltevia.android.features.carousel.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ViewConfig(
    var showPlansModal: Boolean? = null
) : Parcelable
