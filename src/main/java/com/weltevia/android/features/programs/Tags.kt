/*
 * Holds a program section's optional title, footer and tag item list.
 */
package com.weltevia.android.features.programs

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Tags(val title: String?, val footer: String?, val items: List<TagItem>?) : ProgramSection
