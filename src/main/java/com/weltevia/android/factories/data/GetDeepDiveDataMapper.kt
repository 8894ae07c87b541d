/*
 * Maps a DeepDiveDataRaw to DeepDiveData by delegating entirely to sanitize(), wrapped as an
 * RxJava Function for chaining.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.profile.deepdive.DeepDiveData
import com.weltevia.android.features.profile.deepdive.DeepDiveDataRaw

import io.reactivex.functions.Function

object GetDeepDiveDataMapper : Function<DeepDiveDataRaw, DeepDiveData> {
    override fun apply(it: DeepDiveDataRaw) = it.sanitize()
}
