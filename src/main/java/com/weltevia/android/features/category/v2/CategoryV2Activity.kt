/*
 * Shows one category as a collapsing header over a paged workout list, with filter controls drawn
 * in one of two layouts. onCreate resolves the category from the intent extras, registers
 * observers on the view model and calls loadFilters. initalFilters decides whether this screen
 * stays or hands over to CategoryActivity. Each filters emission redraws the controls and
 * re-subscribes to categoryPagesData, whose inner LiveData feeds the adapter. Filter dialogs and
 * CategoryV2FiltersActivity report changes back through onFilterChange and onActivityResult, and
 * bookmarkingWorkoutClass with lastFavPosition lets a single row be refreshed after a favourite
 * toggle.
 */
package com.weltevia.android.features.category.v2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.FilterCont
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.getSelectedDualTitle
import com.weltevia.android.features.category.model.haveFiltersChanged
import com.weltevia.android.features.category.v2.dialogs.DialogResultListener
import com.weltevia.android.features.category.v2.dialogs.ExposedFiltersAdapter
import com.weltevia.android.features.category.v2.dialogs.list.ListFilterDialog
import com.weltevia.android.features.category.v2.dialogs.range.RangeFilterDialog
import com.weltevia.android.features.category.v2.filter.CategoryV2FiltersActivity
import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.Strings
import com.weltevia.android.util.getStatusbarHeight
import com.weltevia.android.util.tintIt
import com.weltevia.android.util.withNumberCircularPadding
import com.weltevia.android.views.recycler.HorizontalGridDecoration
import com.google.android.material.appbar.AppBarLayout
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_category_v2.*

class CategoryV2Activity : MainAppCompatActivity(), DialogResultListener {
    // Created on first access and scoped to this activity by ViewModelProviders, so the same
    // instance survives configuration changes.
    val vm: CategoryViewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[CategoryViewModel::class.java] }

    // Assigned in onCreate; every later method reads it. The branch that leaves it unset finishes
    // and returns before any observer is registered.
    lateinit var category: Category

    lateinit var pagedCategoryWorkoutAdapter: PagedCategoryWorkoutAdapter

    // The workout most recently passed to onBookmark; onActivityResult reloads it when the
    // FAV_TOGGLE request returns.
    var bookmarkingWorkoutClass: WorkoutClass? = null

    companion object {
        /**
         * Request code for CategoryV2FiltersActivity, matched in onActivityResult.
         */
        val OTHER_FILTERS = 1001
    }

    // The Int last reported by the adapter callback; onActivityResult replaces the row at this
    // position with the reloaded workout.
    private var lastFavPosition = 0

    // The inner paged LiveData currently feeding the adapter, kept so its observers can be removed
    // when a newer source arrives.
    private var pagesSource: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager.resetFilters()
        setContentView(R.layout.activity_category_v2)
        setSupportActionBar(toolbar)

        // The built-in title is hidden because the name is shown in toolbar_title and
        // collapsing_toolbar_title instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsing_toolbar.isTitleEnabled = false
        val toolbarLayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
        // Pushes the toolbar down by the status bar height.
        toolbarLayoutParams.setMargins(0, getStatusbarHeight(), 0, 0)
        toolbar.layoutParams = toolbarLayoutParams

        // Collapsed header: dark icons and visible title; expanded: light icons, title hidden
        header_container.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val baseShadow = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_black_24dp, null)
            // verticalOffset is 0 when fully expanded and grows negative while collapsing; at -250
            // the dark branch runs, at -150 the light branch does.
            if (verticalOffset < -200) {
                baseShadow!!.tintIt(Color.parseColor("#000000"))
                supportActionBar!!.setHomeAsUpIndicator(baseShadow)

                val overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.abc_ic_menu_overflow_material, null)
                overflowIcon!!.tintIt(Color.parseColor("#000000"))
                toolbar.overflowIcon = overflowIcon
                toolbar_title.visibility = View.VISIBLE
            } else {
                toolbar_title.visibility = View.GONE
                baseShadow!!.tintIt(Color.parseColor("#ffffff"))
                supportActionBar!!.setHomeAsUpIndicator(baseShadow)
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)

                val overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.abc_ic_menu_overflow_material, null)
                overflowIcon!!.tintIt(Color.parseColor("#ffffff"))
                toolbar.overflowIcon = overflowIcon
            }
        })

        //handle the redirect links
        if (intent != null && intent.hasExtra("category")
                && intent.getParcelableExtra<Parcelable>("category") != null
                && Strings.notEmpty(intent.getStringExtra("category_query"))
        ) {
            // A category plus a non-empty query is forwarded to CategoryActivity together with the
            // logging context, and this screen finishes.
            category = intent.getParcelableExtra<Parcelable>("category") as Category
            val categoryQuery: String? = intent.getStringExtra("category_query")
            startActivity(Intent(this, CategoryActivity::class.java)
                    .putExtra("category_query", categoryQuery)
                    .putExtra("category_logging_context", intent.getSerializableExtra("category_logging_context"))
                    .putExtra("category", category))
            finish()
        } else if (intent != null && intent.hasExtra("category") && intent.getParcelableExtra<Parcelable>("category") != null) {
            // A parcelled category without a query is shown here.
            category = intent.getParcelableExtra<Parcelable>("category") as Category
        } else if (intent != null && intent.hasExtra("category_id") && Strings.notEmpty(intent.getStringExtra("category_id"))) {
            // Only the id is known, so a bare Category is built; name and images arrive later
            // through vm.categoryDetails.
            category = Category()
            category.id = intent.getStringExtra("category_id")
        } else {
            // Without a usable extra there is nothing to show, so the screen closes before any
            // view setup.
            finish()
            return
        }

        filters_bar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        filters_bar.setHasFixedSize(true)
        val dimens = resources.getDimension(R.dimen.filter_item_padding)
        val padding = resources.getDimension(R.dimen.filter_padding)
        // Both dimensions are truncated from float pixels to Int for the decoration.
        filters_bar.addItemDecoration(HorizontalGridDecoration(padding.toInt(), dimens.toInt(), 1))

        // The callback stores the position the adapter reports so the row can be updated after the
        // favourite screen returns.
        pagedCategoryWorkoutAdapter = PagedCategoryWorkoutAdapter(styleManager.playButtonStyle, this) {
            lastFavPosition = it
        }
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        pagedCategoryWorkoutAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // An insert at position 0 means a new list was rendered; later pages append at
                // higher positions, so paging does not jump back to the top.
                if (positionStart == 0) {
                    /*We scroll to top on result render*/
                    scrollOntop()
                }
            }
        })

        // Keeps six off-screen item views cached before they are recycled.
        recycler.setItemViewCacheSize(6)
        recycler.setHasFixedSize(true)
        recycler.adapter = pagedCategoryWorkoutAdapter

        // The dual and exposed layouts keep this screen and log the experiment view; any other
        // layout opens the legacy category screen and finishes.
        vm.initalFilters.observe(this, Observer {
            when (it.layout) {
                FilterCont.EXPERIMENT_TYPE_DUAL -> logExperiment()
                FilterCont.EXPERIMENT_TYPE_EXPOSED -> logExperiment()
                else -> openLegacyCategory()
            }
        })



        // Every emission re-subscribes the page listener and redraws the controls; layouts other
        // than these two draw nothing.
        vm.filters.observe(this, Observer {
            when (it.layout) {
                FilterCont.EXPERIMENT_TYPE_DUAL -> {
                    initPageListeners()
                    renderDualFilters(it)
                }
                FilterCont.EXPERIMENT_TYPE_EXPOSED -> {
                    initPageListeners()
                    renderMultiFilters(it)
                }
            }

        })

        vm.loading.observe(this, Observer {
            showProgress(it)
        })

        // Fills the header from the loaded details and reports the screen view, with hasHeaderLink
        // true when the details carry a non-empty link.
        vm.categoryDetails.observe(this, Observer {
            Picasso.get().load(it.images.background)
                    .into(findViewById<ImageView>(R.id.imgBar))
            toolbar_title.text = it.name
            collapsing_toolbar_title.text = it.name
            header_container.visibility = View.VISIBLE

            analyticsProvider.screen("workoutList", analyticsProvider.getPlaylistData(category)
                    .putValue("hasFilters", true)
                    .putValue("hasHeaderLink", Strings.notEmpty(it.link)))
        })

        // Actions other than the two dialogs are ignored; both dialogs call vm.clearDialog when
        // closed.
        vm.errorDialog.observe(this, Observer {
            when (it) {
                CategoryViewModel.DialogAction.SHOW_FILTERS_NO_RESULTS -> showNoResultsDialog()
                CategoryViewModel.DialogAction.SHOW_GENERIC_ERROR -> showGenericErrorDialog()
                else -> {}
            }

        })

        // Starts the loading that drives the observers registered above.
        vm.loadFilters(category.id)
    }

    // Forwards the category and logging context without a query, then closes this screen.
    private fun openLegacyCategory() {
        startActivity(Intent(this, CategoryActivity::class.java)
                .putExtra("category_logging_context", intent.getSerializableExtra("category_logging_context"))
                .putExtra("category", category))
        finish()
    }

    private fun initPageListeners() {
        // Removing earlier observers first keeps repeated filters emissions from stacking several
        // observers on categoryPagesData.
        vm.categoryPagesData.removeObservers(this)
        vm.categoryPagesData.observe(this, Observer {
            // Detaching the previous inner source stops an older result set from also calling
            // submitList on the adapter.
            pagesSource?.removeObservers(this)
            pagesSource = it
            it?.observe(this, Observer {
                pagedCategoryWorkoutAdapter.submitList(it)
            })
            // Each new result source starts the list at the top.
            scrollOntop()
        })
    }

    fun showNoResultsDialog() {
        analyticsProvider.screen("notification-modal-view", Properties().putValue("type", "filter-no-results"))

        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.category_filters_dialog_noresults_title)
            .setMessage(R.string.category_filters_dialog_noresults_msg)
            .setCancelable(true)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                vm.clearDialog()
            }
            .setOnCancelListener {
                vm.clearDialog()
            }
            .show()
    }

    override fun onResume() {
        // Logs only once initalFilters has a value, so the first resume before loading logs
        // nothing and the initalFilters observer logs instead.
        logExperiment()
        super.onResume()
    }

    fun logExperiment() {
        if (vm.initalFilters.value != null) {
            experimentService.logAudioExperiment(AudioExperiment.View.LIST, category.id, null)
        }
    }

    fun showGenericErrorDialog() {
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
            .setTitle(R.string.category_filters_dialog_generic_title)
            .setMessage(R.string.category_filters_dialog_generic_msg)
            .setCancelable(true)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                vm.clearDialog()
                // After the error is acknowledged, an empty list leaves nothing to show, so the
                // screen closes; cancelling keeps it open.
                if (vm.listIsEmpty()) {
                    finish()
                }
            }
            .setOnCancelListener {
                vm.clearDialog()
            }
            .show()
    }

    private fun renderDualFilters(filters: CategoryFilters) {
        // With no filter types the controls keep whatever state they already had.
        if (filters.filterTypes.size == 0) {
            return
        }
        // The sort filter is found by id and may be null, in which case the sort button does
        // nothing on click.
        val sort = filters.filterTypes.firstOrNull { it.id == FilterCont.FILTER_ID_SORT }

        button_sort.setOnClickListener {
            sort?.apply {
                showListFilterDialog(this)
            }

        }
        val blue = ContextCompat.getColor(this, R.color.blue_100)
        val black = ContextCompat.getColor(this, R.color.black)
        // The button label comes from the selected filters; text and icon turn blue when the
        // filters differ from their defaults and black otherwise.
        button_filter_text.withNumberCircularPadding(filters.getSelectedDualTitle())
        if (filters.haveFiltersChanged()) {
            button_filter_text.setTextColor(blue)
            DrawableCompat.setTint(button_filter_icon.drawable, blue)
        } else {
            button_filter_text.setTextColor(black)
            DrawableCompat.setTint(button_filter_icon.drawable, black)
        }

        button_sort.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the bar's space in the layout while the two buttons are
        // used.
        filters_bar.visibility = View.INVISIBLE
        button_filter.visibility = View.VISIBLE
        button_filter.setOnClickListener {
            showMoreFilters()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OTHER_FILTERS) {
            // Only a successful result carrying data is applied, as a change from the all-filters
            // source; a cancelled screen leaves the filters as they were.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val filters = data.getParcelableExtra<CategoryFilters>(CategoryV2FiltersActivity.FILTERS)
                filters?.also {
                    vm.onFilterChange(filters, FilterCont.FILTER_CHANGE_SOURCE_ALL_FILTERS)
                }
            }
        } else if (requestCode == ParentActivity.FAV_TOGGLE && bookmarkingWorkoutClass != null) {
            // Reloads the bookmarked workout by id and swaps it into the row recorded in
            // lastFavPosition.
            vm.reloadWorkout(bookmarkingWorkoutClass!!.id) {
                pagedCategoryWorkoutAdapter.updateItem(lastFavPosition, it)
            }

        }
    }

    override fun onBookmark(item: WorkoutClass) {
        // Stored before delegating so onActivityResult knows which workout to reload.
        bookmarkingWorkoutClass = item
        super.onBookmark(item)
    }

    fun renderMultiFilters(filters: CategoryFilters) {
        button_sort.visibility = View.GONE
        filters_bar.visibility = View.VISIBLE
        button_filter.visibility = View.GONE

        // Clicks are ignored while loading. ALL opens the full filters screen, LIST and INLINE
        // open the list dialog, RANGE opens the range dialog, and other types do nothing.
        filters_bar.adapter = ExposedFiltersAdapter(this, filters) filterClick@{ filter ->
            if (vm.loading.value == true) return@filterClick
            when (filter.type) {
                FilterCont.FILTER_TYPE_ALL -> showMoreFilters()
                FilterCont.FILTER_TYPE_LIST -> showListFilterDialog(filter)
                FilterCont.FILTER_TYPE_INLINE -> showListFilterDialog(filter)
                FilterCont.FILTER_TYPE_RANGE -> showInlineFilterDialog(filter)
            }
        }
    }

    fun showMoreFilters() {
        // Does nothing until filters are loaded; otherwise the current filters are passed as a
        // parcel and the result comes back under OTHER_FILTERS.
        vm.filters.value?.apply {
            val filtersIntent = Intent(this@CategoryV2Activity, CategoryV2FiltersActivity::class.java)
            filtersIntent.putExtra(CategoryV2FiltersActivity.FILTERS, this)
            analyticsProvider.track("workoutFilters")
            startActivityForResult(filtersIntent, OTHER_FILTERS)
        }
    }

    private fun showListFilterDialog(filter: FilterType) {
        // The tag is the dialog's class name, so a second tap while a list dialog is already
        // attached returns without adding another.
        val listFilterDialog = ListFilterDialog.newInstance(filter)
        if (supportFragmentManager.findFragmentByTag(listFilterDialog::class.java.name) != null) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(listFilterDialog, listFilterDialog::class.java.name)
        // commitNowAllowingStateLoss lets the dialog be added after onSaveInstanceState without an
        // IllegalStateException. The dialog may then be missing if the activity is restored.
        // Nothing is committed once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            transaction.commitNowAllowingStateLoss()
        }
    }

    private fun showInlineFilterDialog(filter: FilterType) {
        // Uses the same one-at-a-time tag check and state-loss commit as the list dialog.
        val rangeFilterDialog = RangeFilterDialog.newInstance(filter)
        if (supportFragmentManager.findFragmentByTag(rangeFilterDialog::class.java.name) != null) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(rangeFilterDialog, rangeFilterDialog::class.java.name)
        if (!isFinishing && !isDestroyed) {
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onFilterChange(changeSource: String) {
        // Called by the filter dialogs; resubmits the current vm.filters value with the given
        // source and does nothing if no filters are loaded.
        vm.filters.value?.also {
            vm.onFilterChange(it, changeSource)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the screen and still passes the item on to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showProgress(show: Boolean) {
        // The header is shown only once category details have arrived, whatever the loading state.
        if (vm.categoryDetails.value != null) {
            header_container.visibility = View.VISIBLE
        } else {
            header_container.visibility = View.GONE
        }
        // While loading, the sort button, filter bar and filter button stop taking clicks; exposed
        // filter items also check vm.loading themselves.
        if (show) {
            progress.visibility = View.VISIBLE
            button_sort.isClickable = false
            filters_bar.isClickable = false
            button_filter.isClickable = false
        } else {
            progress.visibility = View.GONE
            button_sort.isClickable = true
            filters_bar.isClickable = true
            button_filter.isClickable = true
        }
    }

    fun scrollOntop() {
        // Scrolls through both the RecyclerView and its layout manager.
        recycler.scrollToPosition(0)
        recycler.layoutManager?.scrollToPosition(0)
    }

    override fun onClassClicked(item: WorkoutClass) {
        // Records the workout's parent info, then tags the item with this category; category
        // images replace the item's own only when they are non-null.
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        item.clsCategory = category
        if (category.images != null) {
            item.images = category.images
        }
        analyticsProvider.track("workoutDetail", analyticsProvider.getPropertiesFromCls(item, offlineRepository.isAvailableOffline(item)))
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        // Does the same record and tagging as onClassClicked, without the workoutDetail event.
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        item.clsCategory = category
        if (category.images != null) {
            item.images = category.images
        }
        super.onStartClicked(item)
    }

}
