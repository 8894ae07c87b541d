/*
 * Program section data class carrying only a nullable title.
 */
package com.weltevia.android.features.programs

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Restart(
        val title: String?
): ProgramSection
