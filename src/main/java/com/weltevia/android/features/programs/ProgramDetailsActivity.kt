/*
 * Shows one program's details as a sticky-header RecyclerView list built from
 * ProgramDetailsViewModel emissions. The program id and title come from the launch extras, falling
 * back to saved state, and go into the view model factory and onto each workout class the user
 * opens, starts or bookmarks. loadContent replaces any earlier list subscription and, when
 * reloading, clears the view model cache first. Link and confetti events are subscribed once in
 * onCreate and disposed with the activity's disposables.
 */
package com.weltevia.android.features.programs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.SnackBarInfo
import com.weltevia.android.util.Utils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.showKonfetti
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.util.subscribeWithErrorSnackBar
import com.weltevia.android.views.stickyheaders.StickyLayoutManager
import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import nl.dionsegijn.konfetti.KonfettiView

class ProgramDetailsActivity : MainAppCompatActivity(), OnItemClickListener<Any> {
    companion object {
        const val PROGRAM_ID = "programId"
        const val PROGRAM_TITLE = "programTitle"

        /**
         * Builds the intent that carries both extras read back in onCreate.
         */
        @JvmStatic
        fun launchIntent(activity: Activity, programId: String, programTitle: String) =
                Intent(activity, ProgramDetailsActivity::class.java).apply {
                    putExtra(PROGRAM_ID, programId)
                    putExtra(PROGRAM_TITLE, programTitle)
                }
    }

    private lateinit var programId: String
    private lateinit var programTitle: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var container: FrameLayout
    private lateinit var detailsAdapter: ProgramDetailsAdapter
    private lateinit var viewModel: ProgramDetailsViewModel
    private var loadDisposable: Disposable? = null
    /**
     * Keeps the first list emission from scrolling, so the screen opens at the top.
     */
    private var isFirstTimeDisplaying = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same pool goes to the adapter and is set on the RecyclerView below, so both draw
        // from one set of recycled views.
        val pool = RecyclerView.RecycledViewPool()
        detailsAdapter = ProgramDetailsAdapter(pool, styleManager)

        // The intent extra wins over saved state; with neither, the id is an empty string.
        programId = intent?.getStringExtra(PROGRAM_ID)
                ?: savedInstanceState?.getString(PROGRAM_ID) ?: ""
        programTitle = intent?.getStringExtra(PROGRAM_TITLE)
                ?: savedInstanceState?.getString(PROGRAM_TITLE) ?: ""

        viewModel = ViewModelProviders.of(this, ProgramDetailsVMFactory(apiService, programId, programTitle, analyticsProvider, Crashlytics.getInstance())).get(ProgramDetailsViewModel::class.java)
        viewModel.logScreen()

        setContentView(R.layout.activity_program_details)

        recyclerView = findViewById(R.id.recycler_view)
        container = findViewById(R.id.container)
        recyclerView.adapter = detailsAdapter
        recyclerView.layoutManager = StickyLayoutManager(this, detailsAdapter)
        recyclerView.setRecycledViewPool(pool)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // onResume runs right after onCreate and calls loadContent(true), so this first
        // subscription is soon disposed and replaced by one made after the cache is cleared.
        loadContent()

        viewModel.observeLinkClick().subscribeWithErrorLog(
                "ProgramDetailsViewModel.observeLinkClick", null, Crashlytics.getInstance(),
                { link ->
                    when (link.ctaAction?.type) {
                        // Only WEB actions open anything; other types, or a null action or url,
                        // are ignored.
                        ActionType.WEB -> link.ctaAction?.url?.let { openUrl(it) }
                        else -> Unit
                    }
                }
        ).autoDispose(disposables)

        viewModel.observeShowConfetti().subscribeWithErrorLog(
                "ProgramDetailsViewModel.observeShowConfetti", null, Crashlytics.getInstance(),
                {
                    // Confetti shows only for a positive level, and the view model is then told
                    // which level was shown.
                    if (it.celebrationLevel > 0) {
                        showKonfetti(findViewById<KonfettiView>(R.id.konfetti), CONFETTI_TYPE.MUTLICOLOR)
                        viewModel.shownConfetti(it.celebrationLevel)
                    }
                }
        ).autoDispose(disposables)

        detailsAdapter.setListeners(this, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadContent(true)
    }

    private fun loadContent(reload: Boolean = false) {
        // Disposing first keeps only one subscription writing items into the adapter.
        loadDisposable?.dispose()
        if (reload) {
            viewModel.clearCache()
        }
        // Each emission pairs the items with an optional diff result; the map adds the first
        // WorkoutStagesRowItem index, or -1 when there is none. For items [header, link, row],
        // index 2 is scrolled to on every emission after the first. On error, an indefinite
        // snackbar offers a retry that calls loadContent() without clearing the cache.
        loadDisposable = viewModel.observeDisplayItemListChanges()
                .map { Triple(it.first, it.second, findWorkoutRowIndex(it.first)) }
                .subscribeWithErrorSnackBar(
                        "ProgramDetailsViewModel.observeDisplayItemListChanges",
                        null,
                        Crashlytics.getInstance(),
                        snackbar = SnackBarInfo(container, snackBarLength = Snackbar.LENGTH_INDEFINITE, action = { loadContent() }),
                        onNext = {
                            detailsAdapter.setItems(it.first)
                            it.second?.dispatchUpdatesTo(detailsAdapter) ?: detailsAdapter.notifyDataSetChanged()
                            if (it.third > -1 && !isFirstTimeDisplaying) {
                                recyclerView.scrollToPosition(it.third)
                            }
                            isFirstTimeDisplaying = false
                        }
                )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the id is written here.
        outState.putString(PROGRAM_ID, programId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the list subscription, then detaches the adapter and drops its listeners.
        loadDisposable?.dispose()
        recyclerView.adapter = null
        detailsAdapter.clearListeners()
    }

    @UiThread
    override fun onItemClicked(item: Any) {
        when {
            // A Link with an empty cta falls through and does nothing; tapping the header closes
            // the screen.
            item is Link && notEmpty(item.cta) -> viewModel.onLinkClicked(item)
            item is WorkoutStage -> viewModel.onWorkoutStageSelected(item)
            item is ProgramHeader -> finish()
        }
    }


    private fun findWorkoutRowIndex(displayItems: List<Any>) = displayItems.indexOfFirst { it is WorkoutStagesRowItem }

    /**
     * Tags the class with this program, and if analytics has parent info for it, names this
     * program as the parent and stores that record before the base handling runs.
     */
    override fun onClassClicked(item: WorkoutClass) {
        item.programId = programId
        Utils.setProgramId(this, item.id, programId)
        analyticsProvider.getParentInfo(item.id)?.apply {
            parentName = programTitle
            workoutInfoDatabase.insert(this)
        }
        super.onClassClicked(item)
    }

    /**
     * Same as a class click, except Utils.setProgramId is not called.
     */
    override fun onStartClicked(item: WorkoutClass) {
        item.programId = programId
        analyticsProvider.getParentInfo(item.id)?.apply {
            parentName = programTitle
            workoutInfoDatabase.insert(this)
        }
        super.onStartClicked(item)
    }

    override fun onResume() {
        super.onResume()
        // Each resume sets the play source and reloads with a cleared cache.
        analyticsProvider.setPlaySource(ES.ps_programDetail)
        loadContent(true)
    }

    override fun onBookmark(item: WorkoutClass) {
        item.programId = programId
        Utils.setProgramId(this, item.id, programId)
        super.onBookmark(item)
    }
}
