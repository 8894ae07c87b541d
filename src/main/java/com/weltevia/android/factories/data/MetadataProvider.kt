/*
 * Describes a holder of the current Metadata that can be read at once or watched as a stream of
 * updates.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.onboarding.model.Metadata
import io.reactivex.Flowable

interface MetadataProvider {
    fun setMetadata(metadata: Metadata)
    fun getMetadata(): Metadata?
    fun requestMetadata(): Flowable<Metadata>
}
