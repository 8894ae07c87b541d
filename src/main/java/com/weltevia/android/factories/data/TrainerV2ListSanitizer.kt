/*
 * Sanitizes every TrainerV2Raw in the list for RxJava, dropping entries that sanitize to null; an
 * empty input yields an empty list.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.TrainerV2
import com.weltevia.android.features.common.data.models.TrainerV2Raw

import io.reactivex.functions.Function

object TrainerV2ListSanitizer : Function<List<TrainerV2Raw>, List<TrainerV2>> {
    override fun apply(raws: List<TrainerV2Raw>): List<TrainerV2> =
        raws.mapNotNull { it.sanitize() }
}
