/*
 * Gives the paging library a new CategoryWorkoutsDataSource each time it asks. Every instance
 * shares this factory's service, disposables, category, query and callback. Each new source is
 * also published so that UI code can watch its state and call retry().
 */
package com.weltevia.android.features.category.v2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.category.model.CategoryV2
import com.weltevia.android.features.common.data.models.WorkoutClass

import io.reactivex.disposables.CompositeDisposable

class CategoryWorkoutsDataSourceFactory(private val apiService: ApiService, private val compositeDisposable: CompositeDisposable, private val categoryId: String,
                                        private val query: Map<String, List<String>>,
                                        private val firstPageLoaded: (CategoryV2?) -> Unit) : DataSource.Factory<String, WorkoutClass>() {
    /**
     * Always holds the most recently created source, because paging creates a new one on each
     * invalidation.
     */
    val categoryDataSourceLiveData = MutableLiveData<CategoryWorkoutsDataSource>()

    override fun create(): DataSource<String, WorkoutClass> {
        val categoryDataSource = CategoryWorkoutsDataSource(apiService, compositeDisposable, categoryId, query, firstPageLoaded)
        // postValue lets create run off the main thread.
        categoryDataSourceLiveData.postValue(categoryDataSource)
        return categoryDataSource
    }

}
