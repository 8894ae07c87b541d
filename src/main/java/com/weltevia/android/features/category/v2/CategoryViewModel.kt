/*
 * Drives a category screen by fetching the filter definitions for a category and then building a
 * paged list of workout classes for the current filter query. Results, the loading flag, category
 * details and dialog actions are all exposed through LiveData. loadFilters stores the category id
 * and filters and hands them to loadCategory. onFilterChange reloads only when the normalized
 * query differs from the one behind the shown results. All Rx subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.weltevia.android.features.category.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ClassRepository
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.CategoryV2
import com.weltevia.android.features.category.model.FilterCont
import com.weltevia.android.features.category.model.cloneFilters
import com.weltevia.android.features.category.model.hasOptionsChanged
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.paging.StatePaging
import com.segment.analytics.Properties
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class CategoryViewModel @Inject constructor(private val apiService: ApiService, private val analyticsProvider: AnalyticsProvider,
                                            private val classRepository: ClassRepository): ViewModel() {

    /**
     * Set by loadFilters; loadCategory returns without doing anything while this is null.
     */
    private var categoryId: String? = null
    /**
     * Receives cloneFilters() of the filters as first fetched, while filters receives
     * cloneFilters() of the last filters whose load returned workouts.
     */
    val initalFilters = MutableLiveData<CategoryFilters>()
    val filters = MutableLiveData<CategoryFilters>()
    /**
     * The filters behind the results now shown; onFilterChange compares new filters against this.
     */
    private var categoryFilters: CategoryFilters? = null
    /**
     * Replaced only inside the load callback when a non-null result arrives, so retry and getState
     * act on the last successful load.
     */
    private var categoryDataSourceFactory: CategoryWorkoutsDataSourceFactory? = null
    val categoryDetails = MutableLiveData<CategoryV2>()
    val loading = MutableLiveData<Boolean>()
    /**
     * The outer LiveData emits a new paged list each time a load returning workouts is adopted.
     */
    var categoryPagesData: MutableLiveData<LiveData<PagedList<WorkoutClass>>> = MutableLiveData()
    val errorDialog = MutableLiveData<DialogAction>()
    private val compositeDisposable = CompositeDisposable()

    fun clearDialog() {
        errorDialog.postValue(DialogAction.CLEAN_DIALOG)
    }

    /**
     * Keeps a freshly built paged list active so its first load runs before the UI observes it; it
     * is removed again in the load callback.
     */
    private var passiveObserver = Observer<PagedList<WorkoutClass>> {
        Timber.i("observeForever : $it")
    }
    
    /**
     * True when no list has been adopted yet, when the adopted list has not emitted, or when it
     * has no items.
     */
    fun listIsEmpty() = categoryPagesData.value?.value?.isEmpty() ?: true

    fun retry() {
        // Does nothing until a load has succeeded.
        categoryDataSourceFactory?.categoryDataSourceLiveData?.value?.retry()
    }

    /**
     * Returns an empty LiveData that never emits when there is no factory yet, so callers must
     * call this again after a successful load to see paging state.
     */
    fun getState() : LiveData<StatePaging> {
        if (categoryDataSourceFactory != null && categoryDataSourceFactory!!.categoryDataSourceLiveData != null) {
            return Transformations.switchMap(categoryDataSourceFactory?.categoryDataSourceLiveData!!, CategoryWorkoutsDataSource::state)
        }
        return MutableLiveData()
    }

    fun loadFilters(categoryId: String) {
        this.categoryId = categoryId
        loading.postValue(true)
        compositeDisposable.add(apiService.categoryFilters(categoryId)
                .subscribe({
                    this.categoryFilters = it
                    this.initalFilters.postValue(it.cloneFilters())
                    // Only a non-legacy layout triggers the first workout load; with the legacy
                    // layout, filters are stored but the loading flag is not reset here.
                    if (it.layout != FilterCont.EXPERIMENT_TYPE_LEGACY) {
                        loadCategory(it)
                    }
                }, {
                    loading.postValue(false)
                    errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
                    print(it.message)
                    it.printStackTrace()
                }))
    }

    override fun onCleared() {
        // Also cancels requests made inside the data source factory, since it is handed this same
        // disposable.
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadCategory(queryFilters: CategoryFilters) {
        if (categoryId == null) return
        // These are lateinit because the callback below refers to both before they are assigned;
        // the callback reads them after the assignment on the line building categoryPages.
        lateinit var categoryPages: LiveData<PagedList<WorkoutClass>>
        lateinit var dataSourceFactory: CategoryWorkoutsDataSourceFactory
        dataSourceFactory = CategoryWorkoutsDataSourceFactory(apiService, compositeDisposable, categoryId!!, getQuery(queryFilters), {
            loading.postValue(false)
            if (it != null) {
                categoryDetails.postValue(it)
                // The new factory replaces the old one only when a non-null result arrives.
                categoryDataSourceFactory = dataSourceFactory
                // For an empty result, categoryFilters keeps its old value. If a list is already
                // shown, it stays and the no-results dialog appears; otherwise a generic error is
                // shown.
                if (it.workouts.isNotEmpty()) {
                    categoryFilters = queryFilters
                    categoryPagesData.postValue(categoryPages)
                    filters.postValue(queryFilters.cloneFilters())
                }
                else if (categoryPagesData.value != null) {
                    errorDialog.postValue(DialogAction.SHOW_FILTERS_NO_RESULTS)
                } else {
                    errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
                }
            } else {
                errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
            }
            categoryPages.removeObserver(passiveObserver)
        })
        // Pages hold 10 items and the first load asks for 20. The next page is fetched when within
        // 4 items of the end, and placeholders are off.
        val config = PagedList.Config.Builder()
                .setPageSize(10)
                .setInitialLoadSizeHint(20)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(4)
                .build()
        categoryPages = LivePagedListBuilder(dataSourceFactory, config).build()

        // Starts the load; the callback above detaches this observer.
        categoryPages.observeForever(passiveObserver)
    }

    fun onFilterChange(newFilters: CategoryFilters, changeSource: String) {
        // Ignores changes while the filters of a set category have not arrived yet.
        if (categoryFilters == null && categoryId != null) {
            return
        }
        // Comparing query maps rather than filter objects means selecting and then deselecting an
        // option yields identical maps and no request.
        if (getQuery(newFilters) == getQuery(categoryFilters!!)) {
            return //yes, the filter is still the same. bc. the user added and removed options.
        }
        // Passing false sends labels and ranges to analytics and omits defaults.
        trackFilter(getQuery(newFilters, false), changeSource)//cant track the query, bc. if no options were clicked, then we would track the default values as well.
        loading.postValue(true)
        loadCategory(newFilters)
    }


    /**
     * Each entry becomes a property named "filter-<key>" with its values joined, e.g. level to
     * [beginner, advanced] becomes filter-level = "beginner, advanced".
     */
    private fun trackFilter(queryMap: Map<String, List<String>>, changeSource: String) {
        val properties = Properties()
        for ((key, value) in queryMap) {
            properties["filter-$key"] = value.joinToString() //comma separated
        }
        properties["click-source"] = changeSource
        properties["filter-screen"] = "category"

        Timber.d("analytics filter track: $properties")
        analyticsProvider.track(ES.t_filter, properties)
    }

    /**
     * Builds the query map from the given filters.
     * @param logValues - if true the option values will be returned, if false the lowercased labels. : false is used for the tracking
     */
    private fun getQuery(filterToNormalize: CategoryFilters?, logValues: Boolean = true): Map<String, List<String>> {
        if (filterToNormalize == null) return emptyMap()
        val queryMap = mutableMapOf<String, MutableList<String>>()
        // Filter types whose options are unchanged and which have no default option are left out
        // of both query and tracking.
        for (filterType in filterToNormalize.filterTypes) {
            if (!filterType.hasOptionsChanged()
                    && filterType.options.count { it.default } <= 0) {
                continue
            }

            // An empty options list marks a range filter built from minimum and maximum. For the
            // query, each bound above 0 goes under its own key. For tracking, one "min, max" entry
            // goes under the filter id, with unselected bounds falling back to value, e.g. minimum
            // 0 (value 10) and maximum 30 give "10, 30".
            if (filterType.options.isEmpty()) {
                if (logValues) {
                    if (filterType.minimum.selected > 0) {
                        if (queryMap[filterType.minimum.key] == null) {
                            queryMap[filterType.minimum.key] = mutableListOf()
                        }
                        queryMap[filterType.minimum.key]!!.add("${filterType.minimum.selected}")
                    }
                    if (filterType.maximum.selected > 0) {
                        if (queryMap[filterType.maximum.key] == null) {
                            queryMap[filterType.maximum.key] = mutableListOf()
                        }
                        queryMap[filterType.maximum.key]!!.add("${filterType.maximum.selected}")
                    }
                } else {
                    if (filterType.minimum.selected > 0 || filterType.maximum.selected > 0) {
                        val data = (if (filterType.minimum.selected > 0) {
                            "${filterType.minimum.selected}"
                        } else {
                            "${filterType.minimum.value}"
                        }) + (if (filterType.maximum.selected > 0) {
                            ", ${filterType.maximum.selected}"
                        } else {
                            ", ${filterType.maximum.value}"
                        })
                        queryMap[filterType.id] = mutableListOf(data)
                    }
                }
                continue
            }
            // With nothing selected, the default option values are sent in the query, but nothing
            // is tracked.
            if (filterType.options.count { it.selected } == 0) { //set all default values
                if (logValues) {
                    for (option in filterType.options.filter { it.default }) {
                        if (queryMap[option.key] == null) {
                            queryMap[option.key] = mutableListOf()
                        }
                        queryMap[option.key]!!.add(option.value)
                    }
                }
                continue
            }

            // Selected options are grouped by key, so two selected options sharing one key give a
            // list of two values.
            for (option in filterType.options) {
                if (option.selected) {
                    if (queryMap[option.key] == null) {
                        queryMap[option.key] = mutableListOf()
                    }
                    queryMap[option.key]!!.add(if (logValues) {
                        option.value
                    } else {
                        option.label.toLowerCase() //only for analytics
                    })
                }
            }
        }
        return queryMap
    }

    /**
     * On success, the loading flag is cleared only after onLoaded returns; on failure, a generic
     * error dialog is posted.
     */
    fun reloadWorkout(id: String, onLoaded: (workout: WorkoutClass) -> Unit) {
        loading.postValue(true)
        compositeDisposable.add(classRepository.getClass(id).subscribe({
            onLoaded(it)
            loading.postValue(false)
        }, {
            Timber.d("Error reloading the class: ${it.message}")
            loading.postValue(false)
            errorDialog.postValue(DialogAction.SHOW_GENERIC_ERROR)
        }))
    }

    /**
     * Events posted to errorDialog; clearDialog posts CLEAN_DIALOG.
     */
    enum class DialogAction {
        /**
         * Removes the dialog that is currently shown.
         */
        CLEAN_DIALOG,

        /**
         * For requests that failed
         */
        SHOW_GENERIC_ERROR,

        /**
         * specific error if filters produce empty result.
         */
        SHOW_FILTERS_NO_RESULTS
    }

}
