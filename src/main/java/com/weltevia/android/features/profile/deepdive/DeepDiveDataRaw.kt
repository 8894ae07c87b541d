package com.weltevia.android.features.profile.deepdive

import com.weltevia.android.features.common.data.RawData

class DeepDiveDataRaw(
    private val days: List<DayDataRaw>?,
    private val title: String?,
    private val allTimeIcon: String?,
    private val decimalPlaces: Int?) : RawData<DeepDiveData> {
    override fun sanitize(): DeepDiveData {
        // A null days list stays null, not empty; otherwise each entry is sanitized in order.
        return DeepDiveData(days?.let { list -> list.map { it.sanitize() } }, title, allTimeIcon, decimalPlaces)
    }
}
