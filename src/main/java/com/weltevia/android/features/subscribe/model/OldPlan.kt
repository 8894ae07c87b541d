/*
 * Parcelable plan with four nullable, mutable string fields that all default to null, so any may
 * be absent.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class OldPlan(
    var title: String? = null,
    var cta: String? = null,
    var productId: String? = null,
    var topCaption: String? = null
) : Parcelable
