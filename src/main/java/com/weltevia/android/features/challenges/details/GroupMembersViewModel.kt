/*
 * Holds the state of the members sheet as three LiveData values: members, loading and error.
 * loadMembers sets loading to true, posts a generated list of 121 members and then sets loading to
 * false. Every update uses postValue.
 */
package com.weltevia.android.features.challenges.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GroupMembersViewModel @Inject constructor(
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider) : ViewModel() {

    val members = MutableLiveData<List<SimpleMember>>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Keeps the id from the last loadMembers call.
     */
    private var challengeId: Int = 0

    private val compositeDisposable = CompositeDisposable()

    fun loadMembers(groupChallengeId: Int) {
        challengeId = groupChallengeId

        // postValue delivers on the main thread. When true and false are posted back to back,
        // observers may see only the final false.
        loading.postValue(true)

        // Placeholder members, alternating between the blue and red team
        val members = mutableListOf<SimpleMember>()
        // index runs from 0 to 120, and even indices are blue, giving 61 blue and 60 red. Avatar
        // numbers run from 220 down to 100.
        repeat(121) { index ->
            members.add(SimpleMember("User $index", "${com.weltevia.android.factories.data.SkyfitApiEndpoint.url}media/image/avatar-${220 - index}.png", index % 2 == 0))
        }

        this.members.postValue(members)
        loading.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any subscriptions added to the container once the ViewModel is cleared.
        compositeDisposable.dispose()
    }

    fun logScreen() {
    }

}
