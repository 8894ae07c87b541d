/*
 * Provides the current user's data by combining a local user store, read by blocking until it
 * returns, with remote calls on apiService. Each remote call runs on the io scheduler and delivers
 * its result on the Android main thread. The nested BookmarkCacheSource keeps an in-memory map of
 * saved lists keyed by list id, and pushes ids through a subject whenever an entry changes.
 * Bookmark observers keep only the ids that match one class and then query the whole cache again.
 * prefetchSavedList fills the cache, the cache methods mirror local edits, and reset clears all
 * state and cancels pending fetches.
 */
package com.weltevia.android.factories.data

import androidx.annotation.UiThread

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedList.Type
import com.weltevia.android.features.library.models.SavedListOp
import com.weltevia.android.features.onboarding.model.UserConfig
import com.weltevia.android.features.profile.activity.model.Stat
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog
import com.crashlytics.android.Crashlytics

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class UserRepositoryImpl(private val userSource: WelteviaUserDataSource,
                         private val apiService: ApiService)
    : UserRepository {

    /**
     * A missing user and a null count both read as 0, so this is true only once the count is at
     * least 1.
     */
    override fun hasCompletedAWorkout(): Boolean {
        return (getUser()?.workoutsFinished ?: 0) > 0
    }

    /**
     * A null count becomes 1 and 3 becomes 4. The whole user record is then written back. When no
     * user is stored, nothing happens.
     */
    override fun setCompletedAWorkout() {
        getUser()?.let {
            it.workoutsFinished = (it.workoutsFinished ?: 0) + 1
            userSource.setUser(it)
        }
    }

    /**
     * Blocks the calling thread until the source's Single emits.
     */
    @UiThread
    override fun getUser(): WelteviaUser? {
        return userSource.getUser()
            .blockingGet()
    }

    @UiThread
    override fun setUser(user: WelteviaUser) {
        userSource.setUser(user)
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. The remote
     * methods below follow the same pattern.
     */
    @UiThread
    override fun getPastClasses(): Single<List<WorkoutClass>> =
        apiService.getPastClasses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    @UiThread
    override fun getStats(): Single<List<Stat>> =
        apiService.getStats()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    override fun getSavedLists() =
        apiService.getSavedLists()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    override fun getSavedList(listId: String) =
        apiService.getSavedList(listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The request body is a one-entry map under "name". editList sends the same body and passes
     * the list id separately.
     */
    @UiThread
    override fun createNewList(name: String) =
        apiService.createNewList(mapOf("name" to name))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    override fun editList(listId: String, name: String) =
        apiService.editList(listId, mapOf("name" to name))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    override fun deleteList(listId: String): Completable =
        apiService.deleteList(listId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only the workout's id is sent, under the key "workoutId".
     */
    @UiThread
    override fun addWorkoutToList(listId: String, cls: WorkoutClass) =
        apiService.addWorkoutToList(listId, mapOf("workoutId" to cls.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    override fun removeWorkoutFromList(listId: String, cls: WorkoutClass) =
        apiService.removeWorkoutFromList(listId, cls.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A null config or a null flag both give false.
     */
    @UiThread
    override fun shouldShowLandingPage(configs: UserConfig?) = configs?.shouldShowLanding ?: false


    @Deprecated("This flag won't be passed down from backend anymore.")
    @UiThread
    override fun shouldShowQuestionnaire(configs: UserConfig?) = configs?.shouldShowQuestionnaire ?: false

    internal class BookmarkCacheSource(private val apiService: ApiService) {

        /**
         * An entry counts as loaded only when its list has a non-null workouts collection. Entries
         * without workouts add nothing to bookmark queries.
         */
        data class CacheEntry(val savedList: SavedList) {

            fun hasLoadedData() = savedList.workouts != null
            /**
             * The cast exposes the cached workouts as mutable, so adds and removes edit the cached
             * list in place.
             */
            fun getWorkouts() = savedList.workouts as MutableList<WorkoutClass>?
        }

        private val savedListCache: MutableMap<String, CacheEntry> = mutableMapOf()
        /**
         * Emits a workout id after a list's contents change, or a list id when cacheSavedLists
         * adds or drops an entry. Observers compare each emission with a class id.
         */
        private val cacheUpdateSubject: PublishSubject<String> = PublishSubject
            .create<String>()

        private var cacheFetched = false
        private var disposables = CompositeDisposable()

        /**
         * Fetches every list and syncs the cache keys. It then fetches each list by id
         * concurrently through flatMap and stores each full list. The Completable finishes after
         * every detail fetch, and any failure turns it into an error.
         */
        @UiThread
        fun prefetchSavedList(): Completable {
            return apiService.getSavedLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { lists ->
                    cacheSavedLists(lists.toMutableList())
                    // Returns the original lists so the next step can flatten them into one item
                    // per list.
                    lists
                }
                .flattenAsFlowable { it }
                .flatMap {
                    apiService.getSavedList(it.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toFlowable()
                }
                .flatMapCompletable {list ->
                    Completable.fromAction { cacheSaveList(list) }
                }
                .observeOn(AndroidSchedulers.mainThread())

        }

        /**
         * For example, with cache {a, b} and server [b, c], a is removed and its id emitted, and c
         * is added as a new entry. b is left as it is, so an already loaded b is not replaced by
         * the summary.
         */
        fun cacheSavedLists(lists: List<SavedList>) {
            //remove whatever is not in the list
            savedListCache.keys.toList()
                .filterNot { lists.map { it.id }.contains(it) }
                .forEach {  savedListCache.remove(it); cacheUpdateSubject.onNext(it) }
            //add whatever it is not on the cache
            lists.filterNot { savedListCache.keys.contains(it.id) }.forEach { savedListCache[it.id] = CacheEntry(it); cacheUpdateSubject.onNext(it.id)}
         }

        /**
         * Premium workouts are tagged with the parent list's type, name and id before caching. Any
         * existing entry is overwritten, and each workout id is then emitted so its observers
         * recompute.
         */
        fun cacheSaveList(list: SavedList) {
            if(list.type == Type.PREMIUM) {
                list.workouts.forEach {
                    it.parentType = "premiumList"
                    it.parentName = list.name
                    it.parentId = list.id
                }
            }
            savedListCache[list.id] = CacheEntry(list)
            savedListCache[list.id]?.getWorkouts()
                ?.forEach { cacheUpdateSubject.onNext(it.id) }
        }

        /**
         * Emits the ids of the deleted list's workouts so their bookmark state can turn false.
         * Nothing is emitted when the list was absent or not loaded.
         */
        fun cacheDeleteList(listId: String) {
            savedListCache.remove(listId)?.getWorkouts()
                ?.forEach { cacheUpdateSubject.onNext(it.id) }
        }

        /**
         * When the list is loaded, the class is added only if the list does not already contain
         * it, and its id is emitted once.
         */
        fun cacheAddWorkoutToList(listId: String, cls: WorkoutClass) {
            val cacheEntry = savedListCache[listId]
            if (cacheEntry != null && cacheEntry.hasLoadedData()) {
                cacheEntry.getWorkouts()?.let {
                    if (!it.contains(cls)) {
                        it.add(cls)
                        cacheUpdateSubject.onNext(cls.id)
                    }
                }
            } else {
                // Otherwise the list is fetched and stored unless a loaded entry exists. The add is
                // then retried against the cache.
                apiService.getSavedList(listId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog("UserRepositoryImpl.cacheAddWorkoutToList",
                        null,
                        Crashlytics.getInstance(),
                        onNext = { list ->
                            if(list.type == Type.PREMIUM) {
                                list.workouts.forEach {
                                    it.parentType = "premiumList"
                                    it.parentName = list.name
                                    it.parentId = list.id
                                }
                            }
                            if (savedListCache[list.id]?.hasLoadedData() != true) {
                                savedListCache[list.id] = CacheEntry(list)
                            }
                            cacheAddWorkoutToList(listId, cls)
                        })
                    .autoDispose(disposables)
            }
        }

        /**
         * Matches by id rather than by equality and removes only the first match. It does nothing
         * when the list is absent or not loaded, or lacks the workout.
         */
        fun cacheRemoveWorkoutToList(listId: String, cls: WorkoutClass) {
            val indexToRemove = savedListCache[listId]?.getWorkouts()
                ?.indexOfFirst { it.id == cls.id }
            if (indexToRemove != null && indexToRemove > -1) {
                savedListCache[listId]?.getWorkouts()?.removeAt(indexToRemove)
                cacheUpdateSubject.onNext(cls.id)
            }
        }

        /**
         * startWith delivers the current state at once, and each matching id then triggers a fresh
         * scan. BUFFER keeps every update for slow consumers.
         */
        fun observeBookmarkChange(cls: WorkoutClass): Flowable<Boolean> = cacheUpdateSubject
            .filter { it == cls.id }
            .map { fetchStateFromCache(cls) }
            .startWith(fetchStateFromCache(cls))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.BUFFER)

        /**
         * True when any loaded list holds a workout with the same id. Entries that are not loaded
         * are skipped.
         */
        fun fetchStateFromCache(cls: WorkoutClass): Boolean = savedListCache.values
            .mapNotNull { it.getWorkouts() }
            .any { workouts -> workouts.any { it.id == cls.id } }

        /**
         * Returns every loaded list that holds a workout with this class's id.
         */
        fun getSavedListForClass(cls: WorkoutClass): List<SavedList> = savedListCache.values
            .filter { it.getWorkouts()?.any { it.id == cls.id } ?: false }
            .map { it.savedList }


        /**
         * The container is replaced because a disposed CompositeDisposable disposes anything added
         * to it later. Clearing the cache emits nothing, so current observers keep their last
         * value until the next update.
         */
        fun reset() {
            savedListCache.clear()
            disposables.apply { dispose() }
            disposables = CompositeDisposable()
            cacheFetched = false
        }
    }
}
