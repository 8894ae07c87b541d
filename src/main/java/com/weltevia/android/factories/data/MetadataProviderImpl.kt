/*
 * Keeps the latest Metadata both in a field for direct reads and in a BehaviorSubject for streams.
 * setMetadata updates both and copies the experiment name into AudioExperiment.
 */
package com.weltevia.android.factories.data

import androidx.annotation.UiThread
import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.onboarding.model.Metadata
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class MetadataProviderImpl : MetadataProvider {

    /**
     * A BehaviorSubject replays its last value to each new subscriber, and emits nothing before
     * the first set.
     */
    private val metadataSubject = BehaviorSubject.create<Metadata>()
    private var metadata: Metadata? = null

    override fun getMetadata(): Metadata? = metadata

    override fun setMetadata(metadata: Metadata) {
        this.metadata = metadata

        metadataSubject.onNext(metadata)
        AudioExperiment.TEST_AUDIO_EXPERIMENT = metadata.contentTestExperimentName
    }

    @UiThread
    override fun requestMetadata(): Flowable<Metadata> {
        // LATEST keeps only the newest value when a subscriber falls behind.
        return metadataSubject.toFlowable(BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread())
    }
}
