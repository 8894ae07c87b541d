/*
 * Sanitizes every raw trainer as an RxJava Function, dropping entries whose sanitize returns null
 * and otherwise keeping their order.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.Trainer
import com.weltevia.android.features.common.data.models.TrainerRaw

import io.reactivex.functions.Function

object TrainerListSanitizer : Function<List<TrainerRaw>, List<Trainer>> {
    override fun apply(raws: List<TrainerRaw>): List<Trainer> =
        raws.mapNotNull { it.sanitize() }
}
