/*
 * Loads one training program's details, caches them and turns them into a flat list of display
 * items for a RecyclerView. Two triggers feed that list: a data load, which also fires the
 * confetti stream, and a stage selection, which rebuilds the list around the chosen stage. Both
 * read through getProgramItemSource, so both reuse the cached details until clearCache is called.
 * User actions are logged to analytics before being pushed to their subjects, and the one network
 * write is disposed of in onCleared.
 */
package com.weltevia.android.features.programs

import androidx.annotation.UiThread
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog
import com.crashlytics.android.Crashlytics
import com.segment.analytics.Properties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ProgramDetailsViewModel(
    private val apiService: ApiService,
    private val programId: String,
    private val programTitle: String,
    private val analyticsProvider: AnalyticsProvider,
    private val crashlytics: Crashlytics?
) : ViewModel() {

    /**
     * Holds the last loaded details; the display-list builder changes their stage and workout
     * objects in place on every rebuild.
     */
    private var cachedItem: ProgramDetails? = null

    private val dataLoadSubject = PublishSubject.create<Boolean>()
    private val showConfettiSubject = PublishSubject.create<ProgramDetails>()
    /**
     * A BehaviorSubject keeps the last selected stage, so a later data load still shows the stage
     * the user picked.
     */
    private val stageClickSubject = BehaviorSubject.create<WorkoutStage>()
    private val linkClickSubject = PublishSubject.create<Link>()

    /**
     * Merges the load path and the stage-selection path into one stream of display lists.
     */
    private val displayItemSource: Flowable<List<Any>> =
        Flowable.mergeArray(
            dataLoadSubject.toFlowable(BackpressureStrategy.LATEST)
                .startWith(true)
                .flatMap {
                    // startWith(true) makes the first load run as soon as the stream is
                    // subscribed.
                    getProgramItemSource().toFlowable()
                }
                .doOnNext {
                    // Runs for every loaded item, before mapping, so each load also reaches
                    // observeShowConfetti.
                    showConfettiSubject.onNext(it)
                }
                .map {
                    it.toDisplayList(programTitle, programId, stageClickSubject.value)
                },
            stageClickSubject.toFlowable(BackpressureStrategy.LATEST)
                .flatMap { stage ->
                    getProgramItemSource()
                        .map { it to stage }
                        .toFlowable()
                }
                .map { pair ->
                    pair.first.toDisplayList(programTitle, programId, pair.second)
                }
        )

    /**
     * Returns the cached details when present; otherwise it fetches them on the io scheduler and
     * stores the result in the cache.
     */
    private fun getProgramItemSource(): Single<ProgramDetails> {
        return (cachedItem?.let { Single.just(it) }
            ?: apiService.getTrainingProgramDetails(programId))
            .subscribeOn(Schedulers.io())
            .map { cachedItem = it; it }
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    /**
     * Each subscription builds a fresh diff chain, so its first diff is computed against an empty
     * list.
     */
    @UiThread
    fun observeDisplayItemListChanges(): Flowable<Pair<List<Any>, DiffUtil.DiffResult?>> =
        displayItemSource
            .subscribeOn(Schedulers.io())
            .compose(AdapterDiffTransformer())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    fun observeLinkClick(): Flowable<Link> =
        linkClickSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The main-thread hop is placed before the Flowable conversion, so confetti items are
     * delivered on the UI thread.
     */
    @UiThread
    fun observeShowConfetti(): Flowable<ProgramDetails> =
        showConfettiSubject
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.LATEST)

    @UiThread
    fun onLinkClicked(link: Link) {
        logLink(link)

        linkClickSubject.onNext(link)
    }

    @UiThread
    fun onWorkoutStageSelected(stage: WorkoutStage) {
        logStage(stage)

        stageClickSubject.onNext(stage)
    }

    /**
     * Tells the API which celebration level was shown. Errors are only logged, and the
     * subscription is kept in disposables so it is cancelled when the ViewModel is cleared.
     */
    fun shownConfetti(celebrationLevel: Int) {
        autoDispose(
            apiService.shownCelebration(programId, hashMapOf("celebrationLevel" to celebrationLevel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog("ProgramDetailsViewModel.shownConfetti", null, crashlytics, {}),
            disposables
        )
    }

    /**
     * The next load or stage selection then fetches from the network again.
     */
    fun clearCache() {
        cachedItem = null
    }

    fun logScreen() {
        analyticsProvider.screen(
            "program-details",
            Properties()
                .putValue("programId", programId)
                .putValue("programTitle", programTitle)
        )
    }

    private fun logLink(link: Link) {
        analyticsProvider.track(
            "program-attachment-tap",
            Properties()
                .putValue("programId", programId)
                .putValue("programTitle", programTitle)
                .putValue("link", link.ctaAction?.url)
        )
    }

    private fun logStage(stage: WorkoutStage) {
        analyticsProvider.track(
            "program-stage-toggle",
            Properties()
                .putValue("programId", programId)
                .putValue("programTitle", programTitle)
                .putValue("stageTitle", stage.title)
                .putValue("stageIndex", stage.index)
        )
    }
}

/**
 * Builds the list in order: the header, then each section. The Workouts section expands into an
 * optional stage tab row followed by the selected stage's workouts.
 */
private fun ProgramDetails.toDisplayList(
    programTitle: String,
    programId: String,
    userSelectedStage: WorkoutStage?
): List<Any> {
    // Null when sections is absent or contains no Workouts entry.
    val workouts = (sections?.firstOrNull { it is Workouts } as? Workouts)

    // Priority goes to the user's pick, then to the server's currentSection, then to 0. For
    // example, with no pick and currentSection 2, the index is 2.
    val selectedStageIndex = userSelectedStage?.index ?: workouts?.currentSection ?: 0
    // An out-of-range index gives null, so no workouts are listed for it.
    val selectedStage = workouts?.stages?.getOrNull(selectedStageIndex)

    // Marks exactly one stage as selected, or none when the index is out of range, by mutating the
    // shared stage objects.
    workouts?.stages?.forEachIndexed { index, item ->
        item.isSelected = index == selectedStageIndex
    }

    val list = mutableListOf<Any>()

    header?.let {
        list.add(it)
    }

    sections?.let { it ->
        it.map { item ->
            when (item) {
                is Workouts -> {
                    val stages = workouts?.stages
                    // The tab row appears only when there are at least two stages to choose
                    // between.
                    if (stages != null && stages.size > 1) {
                        list.add(WorkoutStagesRowItem(selectedStageIndex, stages = stages))
                    }
                    selectedStage?.workouts?.forEachIndexed { index, workoutClass ->
                        val buckets = selectedStage.showOrder == true
                        // With showOrder true, the workouts are numbered "01", "02" and so on from
                        // index 0. Otherwise the text is set to null, which clears any earlier
                        // numbering on these reused objects.
                        workoutClass.headerText = if (buckets) String.format("%02d", index + 1) else null
                        list.add(workoutClass)
                    }
                }
                else -> list.add(item)
            }
        }
    }

    return list
}
