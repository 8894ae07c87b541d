/*
 * Fetches the experiment set from the API through one cached Single and hands each experiment to
 * callers as an Optional on the main thread. Every getter shares the request held in
 * experimentsSource, so calls made between changes reuse one network call, and a change in visit
 * id, visitor id or user swaps in a new request. Exposure logging goes to ExposureManager, and
 * audio exposures first get category and workout ids set on the fetched experiment.
 */
package com.weltevia.android.factories.data

import androidx.annotation.UiThread

import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.common.data.models.Experiment
import com.weltevia.android.features.common.data.models.Experiments
import com.weltevia.android.features.common.data.models.FreemiumExperiment
import com.weltevia.android.features.common.data.models.MonthlyExperiment
import com.weltevia.android.features.common.data.models.RecommendationExperiment
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.util.Optional
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import timber.log.Timber

/**
 * [ExperimentService] implementation with cached requests that updates Experiments if Visitor, VisitID or user changes.
 */
private const val TAG = "ExperimentServiceImpl"

class ExperimentServiceImpl(
  private val apiService: ApiService,
  visitRepo: VisitRepository,
  userSource: WelteviaUserDataSource,
  private val metadataProvider: MetadataProvider,
  private val exposureManager: ExposureManager
) :
  ExperimentService {

  /**
   * Receives the first successful result of a request built by updateExperiments; later successes
   * leave it unchanged.
   */
  private var cachedExperiments: Experiments? = null
  /**
   * cache() subscribes upstream once, on the first subscriber, and replays that same result or
   * error to every later subscriber, so this field stands for one request until it is replaced.
   */
  private var experimentsSource: Single<Experiments> = apiService
    .getExperiments()
    .subscribeOn(Schedulers.io())
    .cache() // Keep a cache to reuse existing request
  private val disposables = CompositeDisposable()

  // listen user changes and update experiments accordingly
  init {
    // combineLatest emits only after all three streams have emitted once, then again whenever any
    // of them emits; distinctUntilChanged keeps repeated equal user values from forcing a refetch.
    val observableEvent = Flowable.combineLatest(
      visitRepo.observeVisitId(),
      visitRepo.observeVisitorId(),
      userSource.observeUser().distinctUntilChanged(),
      Function3 { visitId: String, visitorId: String, userOpt: Optional<WelteviaUser> ->
        Triple(visitId, visitorId, userOpt)
      }
    )
    // The combined values are ignored, since each emission just rebuilds experimentsSource, and
    // the subscription is held in disposables.
    observableEvent.subscribeWithErrorLog(
      "ExperimentServiceImpl.updateExperiments()",
      null,
      null,
      { updateExperiments() }
    ).autoDispose(disposables)
  }

  /**
   * Update all experiments and makes the current [experimentsSource] to be the same for new requests.
   */
  private fun updateExperiments() {
    // Replaces the field instead of re-subscribing, so a Single already handed out keeps its old
    // result, while calls made after this get the new request, which starts only when first
    // subscribed.
    experimentsSource = apiService
      .getExperiments()
      .subscribeOn(Schedulers.io())
      .doOnSuccess { experiments ->
        if (cachedExperiments == null) {
          cachedExperiments = experiments
        }
      }
      .cache()
  }

  @UiThread
  override fun getAllExperiments() = experimentsSource
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

  @UiThread
  override fun getAllExperimentsMap(): HashMap<String, String> = HashMap()

  /**
   * Reads experimentsSource at call time, so the answer comes from the request current at that
   * moment; a missing freemium experiment gives an Optional with a null value.
   */
  @UiThread
  override fun getFreemiumExperiment(): Single<Optional<FreemiumExperiment>> = experimentsSource
    .map { experiments: Experiments ->
      Optional<FreemiumExperiment>(experiments.freemiumExperiment)
    }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

  @UiThread
  override fun getMonthlyExperiment(): Single<Optional<MonthlyExperiment>> = experimentsSource
    .map { experiments: Experiments ->
      Optional<MonthlyExperiment>(experiments.monthlyExperiment)
    }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

  @UiThread
  override fun getRecommendationExperiment(): Single<Optional<RecommendationExperiment>> =
    experimentsSource
      .map { experiments: Experiments ->
        Optional<RecommendationExperiment>(experiments.recommendationExperiment)
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  private fun getAudioExperiment(): Single<Optional<AudioExperiment>> = experimentsSource
    .map { experiments: Experiments ->
      Optional<AudioExperiment>(experiments.audioExperiment)
    }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

  override fun logExposedExperiment(experiment: Experiment) {
    logExposedExperiment(experiment, null)
  }

  override fun logExposedExperiment(experiment: Experiment, viewType: String?) {
    Timber.d("Log :${experiment.name} - view type: $viewType")
    exposureManager.logExperimentExposure(experiment, viewType)
  }

  override fun logAudioExperiment(view: AudioExperiment.View, categoryId: String?, workoutId: String?) {
    // Logs nothing unless metadata is present and at least one of the two ids is non-null; for
    // example, both ids null skips the request entirely.
    if (metadataProvider.getMetadata() != null && (categoryId != null || workoutId != null)) {
      disposables.add(
        getAudioExperiment()
          .subscribe(
            {
              // The cached Single replays the same Experiments instance, so these ids stay set on
              // the audio experiment seen by later subscribers of that request; an empty Optional
              // logs nothing.
              it.value?.apply {
                this.categoryId = categoryId
                this.workoutId = workoutId
                Timber.e("AudioExperiment log ${view.view} -  $this")
                logExposedExperiment(this, view.view)
              }
            },
            { Timber.e("Cant log audio experiment ${it.message}") }
          )
      )
    }
  }
}
