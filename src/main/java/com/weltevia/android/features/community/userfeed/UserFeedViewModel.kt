/*
 * Fetches a community user profile from ApiService and hands the result to observers through
 * LiveData. It is a plain class, not a lifecycle ViewModel, so it lives only as long as the
 * activity that creates it.
 */
package com.weltevia.android.features.community.userfeed

import androidx.lifecycle.MutableLiveData

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.UserFeedProfile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserFeedViewModel(
        private val apiService: ApiService
) {

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var apiError: MutableLiveData<Throwable> = MutableLiveData()
    var userProfile: MutableLiveData<UserFeedProfile> = MutableLiveData()

    /**
     * Runs the request on the io scheduler and delivers on the main thread, since LiveData.value
     * may only be set there. Failures go to apiError, and isLoading is never changed here.
     */
    fun getProfile(userId: String) {
        apiService.getUserProfile(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    userProfile.value = profile
                }, { throwable ->
                    apiError.value = throwable
                })

    }
}
