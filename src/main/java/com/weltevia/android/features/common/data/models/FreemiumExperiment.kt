/*
 * Parcelable experiment variant holding the experiment and variation identifiers plus whether
 * freemium is on.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FreemiumExperiment(
  override val id: String,
  override val experimentId: Int,
  override val variationId: Int,
  override val variationName: String,
  val hasFreemium: Boolean
) : Experiment(), Parcelable {

  /**
   * Left out of the parcel because the fixed value is rebuilt when the object is recreated.
   */
  @IgnoredOnParcel
  override val name: String = "FreemiumExperiment"

  companion object {
    const val HAS_FREEMIUM: String = "hasFreemium"
  }

}
