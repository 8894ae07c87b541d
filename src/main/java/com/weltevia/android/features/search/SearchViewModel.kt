package com.weltevia.android.features.search

import androidx.annotation.UiThread
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.RecentSearchesRepository
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.notEmpty
import com.crashlytics.android.Crashlytics

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * The class will be responsible for the following aspects of the search flow
 * - Down stream the recent search keywords which need to be observed once and then observed for
 * changes based on what the user has typed.
 * - Any possible class results for the given keyword search
 */
class SearchViewModel(private val apiService: ApiService,
                      private val recentSource: RecentSearchesRepository,
                      private val crashlytics: Crashlytics,
                      private val analyticsProvider: AnalyticsProvider)
    : ViewModel() {

    // Notifier for keyword changes.
    private val keywordNotifier: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    // Notifier for a specific input search (on click)
    internal val searchNotifier: PublishSubject<String> = PublishSubject.create()

    /**
     * Notifier for when the user selects one of the recent searches.
     * The use case for this is when the user clicks on one of their recent searches.
     */
    private val recentSearchNotifier: PublishSubject<String> = PublishSubject.create()

    /**
     * The keywords of all recent searches. The keyword change notifier is used to sort
     * them based on common characters.
     */
    private val recentStream = recentSource.observeRecentSearches()
            .map { it.map { it.keyword } }

    private val searchStream: (String) -> Single<List<WorkoutClass>> = { keyword ->
        apiService.getSearchResults(keyword)
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Merges the keyword notifier and the recent search source.
     * @return A list of recent searches sorted based on the commonality with the given keyword.
     * the sorting mechanism attempts to identify commonalities between search
     * strings. Those with the most leading characters in common with the keyword
     * surface first. Otherwise, further down the list.
     */
    @UiThread
    fun observeRecentKeywordChanges(): Flowable<List<String>> {
        val keywordStream = keywordNotifier.toFlowable(BackpressureStrategy.LATEST)
        // keywordNotifier starts with "", so recents emit as soon as the repository does, before
        // any typing.
        return keywordStream
                .combineLatest(recentStream.subscribeOn(Schedulers.io()))
                .map { pair ->
                    pair.second.sortedWith(Comparator { string1, string2 ->
                        val common1 = numCommonCharacters(string1, pair.first)
                        val common2 = numCommonCharacters(string2, pair.first)

                        // Recents are sorted by descending shared-prefix length. sortedWith is
                        // stable, so ties keep repository order. For example, with "yog", "yoga"
                        // (3) comes before "run" (0).
                        common2 - common1
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits recent search selected by the user
     */
    @UiThread
    fun observeRecentSearchSelection(): Flowable<String> {
        // LATEST keeps only the newest pending value when downstream is slow.
        return recentSearchNotifier.toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Not to be confused with recent searches observed with
     * [observeRecentKeywordChanges], this flow asks the server (using the
     * api service) for an potential results list of classes associated with
     * a specific keyword search
     */
    @UiThread
    fun observeSearchResults(): Flowable<List<WorkoutClass>> {
        // searchNotifier is a PublishSubject, so searches made before subscribing are not
        // replayed.
        return searchNotifier.toFlowable(BackpressureStrategy.LATEST)
                .flatMap {
                    searchStream(it).subscribeOn(Schedulers.io()).toFlowable()
                            .doOnError { e -> Timber.e(e) }
                            .onErrorReturnItem(emptyList())
                }
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Recent search selected by user
     */
    @UiThread
    fun onRecentSearchSelected(keyword: String) = recentSearchNotifier.onNext(keyword)

    /**
     * Whenever a user initiates a search in the search flow, the trimmed keyword is saved
     * as a recent search. Once saved, the keyword is passed on to the search results flow,
     * which asks the server for the corresponding classes.
     */
    @UiThread
    fun onSearch(keyword: String) {
        val processedKeyword = keyword.trim()
        // Blank or whitespace-only input is neither saved nor searched.
        if (processedKeyword.notEmpty()) {
            recentSource.addRecentSearch(processedKeyword).subscribe(
                    {
                        // The search runs only after the keyword is saved, and never if saving
                        // fails.
                        searchNotifier.onNext(processedKeyword)
                    },
                    { e -> Timber.e(e) }
            ).autoDispose(disposables)
        }
    }

    /**
     * The keyword stream is responsible for allowing the sorting of the recent searches.
     */
    @UiThread
    fun onKeywordChanges(keyword: String) = keywordNotifier.onNext(keyword)

    /**
     * This returns the length of the common prefix, and the comparison is case-sensitive. For
     * example, "Yoga" vs "yoga" is 0 and "yoga" vs "yo" is 2. An empty string always gives 0.
     */
    internal fun numCommonCharacters(string1: String, string2: String): Int {
        for (i in 0 until Math.min(string1.length, string2.length)) {
            if (string1[i] != string2[i]) return i
        }

        // if we've gotten this far, then the common string is the smallest length of them all.
        return Math.min(string1.length, string2.length)
    }
}
