/*
 * Parsed data for the program screen. Gson deserializes it with GsonDeserializerProgramDetails,
 * and it is Parcelable so Android components can pass it between them.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.android.parcel.Parcelize

@JsonAdapter(GsonDeserializerProgramDetails::class)
@Parcelize
data class ProgramDetails(
    val viewControllerTitle: String,
    val celebrationLevel: Int,
    val header: ProgramHeader?,
    val sections: List<ProgramSection>?
) : Parcelable
