/*
 * Parcelable header row of the home feed; subtitle has no default value, so every construction
 * must supply it.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.models.Background
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalledGardenHeader(

  var title: String? = null,
  var subtitle: String?,
  var background: Background? = null

) : HomeItem
