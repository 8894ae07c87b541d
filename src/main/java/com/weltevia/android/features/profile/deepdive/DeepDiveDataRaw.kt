package com.weltevia.android.features.profile.deepdive

import com.weltevia.android.features.common.data.RawData

class DeepDiveDataRaw(
    private val days: List<DayDataRaw>?,
    private val title: String?,
    private val allTimeIcon: String?,
    private val decimalPlaces: Int?) : RawData<DeepDiveData> {
    override fun sanitize(): DeepDiveData {
        // A null days list stays null, not empty; otherwise each entry is sanitized in order, skipping entries with missing fields.
        return DeepDiveData(days?.let { list -> list.mapNotNull { try { it.sanitize() } catch (e: NullPointerException) { null } } }, title, allTimeIcon, decimalPlaces)
    }
}
