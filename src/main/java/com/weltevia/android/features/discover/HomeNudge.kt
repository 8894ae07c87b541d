/*
 * Parcelable home item pairing optional call-to-action text with a HomeAction.
 */
package com.weltevia.android.features.discover

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeNudge(var cta: String? = null,
                     var action: HomeAction? = null) : HomeItem
