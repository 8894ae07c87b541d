/*
 * Keeps a visitor id in SharedPreferences and a local pool of visit ids refilled from the API, and
 * publishes current ids through BehaviorSubjects. The init block wires three pipelines: a
 * visitor-id loader, a visit-id loader sized by metadata thresholds, and a refill watcher that
 * triggers the loader when the stored count drops. prefetch starts both loads, and visitorId and
 * visitId read the cached value before the persisted one.
 */
package com.weltevia.android.factories.data

import android.content.SharedPreferences

import com.weltevia.android.features.common.room.visitIds.data.VisitId
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.subscribeWithErrorLog
import com.crashlytics.android.Crashlytics

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Fallback pool size; loads request enough ids to reach it until metadata supplies
 * visitIdMaxCount.
 */
private const val DEFAULT_VISIT_ID_MAX_COUNT = 100

/**
 * Fallback threshold; fewer stored visit ids than this triggers a load until metadata supplies
 * visitIdRefreshThreshold.
 */
private const val DEFAULT_VISIT_ID_REFRESH = 30

private const val KEY_VISITOR_ID = "visitorId"

class VisitRepositoryImpl(
    private val sharedPref: SharedPreferences,
    private val visitIdDataSource: VisitIdDataSource,
    private val metadata: MetadataProvider,
    private val apiService: ApiService
) : VisitRepository {
    private var currentVisitId: String? = null
    private var currentVisitorId: String? = null

    /**
     * Each flag is set when a request starts and cleared on success or error, so notifications
     * arriving mid-request are filtered out rather than starting a second call.
     */
    private var isLoadingVisitIds: Boolean = false
    private var isLoadingVisitorId: Boolean = false
    /**
     * BehaviorSubjects replay the last id to late subscribers of the observe methods.
     */
    private var currentVisitIdSource: BehaviorSubject<String> = BehaviorSubject.create()
    private var currentVisitorIdSource: BehaviorSubject<String> = BehaviorSubject.create()

    private val visitorIdLoadNotifier: PublishSubject<Boolean> = PublishSubject.create()
    private val visitIdsLoadNotifier: PublishSubject<Boolean> =
        PublishSubject.create()
    private val visitIdsLoadStream: Flowable<Pair<Int, Int>>
    private val visitIdsRefillStream: Flowable<Pair<Int, Int>>


    init {
        // combineLatest emits only once both sources have emitted, and startWith gives metadata an
        // immediate default pair so the first notification is not held back.
        visitIdsLoadStream = Flowable.combineLatest(
            visitIdsLoadNotifier.toFlowable(BackpressureStrategy.LATEST),
            metadata.requestMetadata()
                .map { it.visitIdRefreshThreshold to it.visitIdMaxCount }
                .startWith(DEFAULT_VISIT_ID_REFRESH to DEFAULT_VISIT_ID_MAX_COUNT), // default threshold and max count until metadata arrives
            BiFunction { _: Boolean, metadata -> metadata }
        )

        // Pairs each stored-count change with the latest threshold, for example count 12 with
        // threshold 30 gives (12, 30).
        visitIdsRefillStream = Flowable.combineLatest(
            visitIdDataSource.observeVisitIdsCountChange(),
            metadata.requestMetadata()
                .map { it.visitIdRefreshThreshold }
                .startWith(DEFAULT_VISIT_ID_REFRESH), // default refresh threshold until metadata arrives
            BiFunction{v, i -> v to i}
        )

        visitorIdLoadNotifier.toFlowable(BackpressureStrategy.LATEST)
            .filter { !isLoadingVisitorId }
            .doOnNext { isLoadingVisitorId = true }
            .flatMap {
                // Per-request errors clear the flag and are swallowed, so the outer stream stays
                // subscribed for later notifications.
                apiService.getVisitor().subscribeOn(Schedulers.io()).toFlowable()
                    .doOnError { isLoadingVisitorId = false }
                    .onErrorResumeNext(Flowable.empty())
            }
            .map {
                it.visitorId.apply {
                    // The id is persisted before it is emitted to currentVisitorIdSource on the
                    // main thread.
                    storeVisitorId(this)
                    isLoadingVisitorId = false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { isLoadingVisitorId = false }
            .subscribeWithErrorLog(
                "VisitRepositoryImpl.visitorIdLoadSource",
                null,
                Crashlytics.getInstance(),
                onNext = { currentVisitorIdSource.onNext(it) })

        // With the default values and 12 stored ids, 12 < 30 passes the filter, so 100 - 12 = 88
        // ids are requested and each one is inserted as a VisitId.
        visitIdsLoadStream
            .filter { !isLoadingVisitIds }
            .filter { visitIdDataSource.getVisitIdsCount() < it.first }
            .doOnNext { isLoadingVisitIds = true }
            .map { it.second - visitIdDataSource.getVisitIdsCount() }
            .flatMap {
                apiService.getVisitIds(it).subscribeOn(Schedulers.io()).toFlowable()
                    .doOnError { isLoadingVisitIds = false }
                    .onErrorResumeNext(Flowable.empty())
            }
            .map {
                it.visitIds.forEach { s -> visitIdDataSource.insert(VisitId(s)) }
                isLoadingVisitIds = false
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { isLoadingVisitIds = false }
            .subscribeWithErrorLog(
                "VisitRepositoryImpl.visitIdsLoadSource",
                null,
                Crashlytics.getInstance(),
                onNext = {
                }
            )

        // Whether a request is actually made is still decided by the loader's own filters.
        visitIdsRefillStream
            .filter { it.first < it.second }
            .subscribeWithErrorLog(
                "VisitRepositoryImpl.visitIdDataSource",
                null,
                Crashlytics.getInstance(),
                onNext = {
                    visitIdsLoadNotifier.onNext(true)
                }
            )
    }

    override fun fetchVisitor() {
        // Requests a visitor id only when none is persisted.
        if (getStoredVisitorId() == null)
            visitorIdLoadNotifier.onNext(true)
    }

    override fun fetchVisitIds() {
        visitIdsLoadNotifier.onNext(true)
    }

    override fun observeVisitId(): Flowable<String> = currentVisitIdSource.toFlowable(BackpressureStrategy.LATEST)
        .observeOn(AndroidSchedulers.mainThread())

    override fun observeVisitorId(): Flowable<String> = currentVisitorIdSource.toFlowable(BackpressureStrategy.LATEST)
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Falls back to the persisted id, caches it and publishes it; returns null when notEmpty
     * rejects both values.
     */
    override fun visitorId(): String? = when {
        notEmpty(currentVisitorId) -> currentVisitorId
        notEmpty(getStoredVisitorId()) -> getStoredVisitorId()?.also {
            currentVisitorId = it
            currentVisitorIdSource.onNext(it)
        }
        else -> null
    }

    override fun visitId(): String? = when {
        notEmpty(currentVisitId) -> currentVisitId
        // Same fallback as visitorId, using the stored visit ids.
        notEmpty(visitIdDataSource.getVisitId()) -> visitIdDataSource.getVisitId()?.also {
            currentVisitId = it
            currentVisitIdSource.onNext(it)
        }
        else -> null
    }


    override fun getStoredVisitorId(): String? =
        sharedPref.getString(KEY_VISITOR_ID, null)


    override fun storeVisitorId(visitorId: String) {
        sharedPref.edit().run {
            putString(KEY_VISITOR_ID, visitorId)
            // commit() writes synchronously, so the id is stored before the loader emits it.
            commit()
        }
    }

    /**
     * Clears both cached ids but removes only the persisted visitor id; stored visit ids and the
     * subjects' last values remain.
     */
    override fun cleanVisitorId() {
        currentVisitId = null
        currentVisitorId = null
        sharedPref.edit().run {
            remove(KEY_VISITOR_ID)
            apply()
        }
    }

    override fun prefetch() {
        fetchVisitor()
        fetchVisitIds()
    }
}
