/*
 * Creates a new NotificationsDataSource each time the paging library asks for one. Every source
 * shares the same ApiService and CompositeDisposable. The newest source is published through
 * reactionDataSourceLiveData, so observers can reach its state and retry.
 */
package com.weltevia.android.features.community.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Notification
import io.reactivex.disposables.CompositeDisposable

class NotificationsDataSourceFactory(
        private val apiService: ApiService,
        private val compositeDisposable: CompositeDisposable
) : DataSource.Factory<String, Notification>() {

    val reactionDataSourceLiveData = MutableLiveData<NotificationsDataSource>()

    override fun create(): DataSource<String, Notification> {
        val reactionDataSource =
                NotificationsDataSource(
                        apiService, compositeDisposable)
        // postValue delivers the source to observers later on the main thread, not before create
        // returns.
        reactionDataSourceLiveData.postValue(reactionDataSource)
        return reactionDataSource
    }

}
