/*
 * Sanitizes each AudioObjectRaw in order and skips null results, so three inputs with one null
 * result give two AudioObjects.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.AudioObject
import com.weltevia.android.features.common.data.models.AudioObjectRaw

import io.reactivex.functions.Function

object GetOfflineInfoMapper : Function<List<AudioObjectRaw>, List<AudioObject>> {
    override fun apply(it: List<AudioObjectRaw>) = it.mapNotNull { it.sanitize() }
}
