/*
 * Declares the user data contract: a nullable current user and a workout-completion flag read
 * synchronously, two display checks that accept a null UserConfig, and RxJava Single or
 * Completable calls for saved lists, past classes and stats.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListOp
import com.weltevia.android.features.onboarding.model.UserConfig
import com.weltevia.android.features.profile.activity.model.Stat

import io.reactivex.Completable
import io.reactivex.Single

interface UserRepository {
    fun getUser(): WelteviaUser?
    fun setUser(user: WelteviaUser)
    fun shouldShowQuestionnaire(configs: UserConfig?): Boolean
    fun shouldShowLandingPage(configs: UserConfig?): Boolean
    fun hasCompletedAWorkout(): Boolean
    fun setCompletedAWorkout()
    fun getSavedLists(): Single<List<SavedList>>
    fun getPastClasses(): Single<List<WorkoutClass>>
    fun getSavedList(listId: String): Single<SavedList>
    fun deleteList(listId: String): Completable
    fun createNewList(name: String): Single<SavedList>
    fun editList(listId: String, name: String): Single<SavedList>
    /**
     * Adding and removing a workout return a SavedListOp, whereas createNewList and editList
     * return the resulting SavedList.
     */
    fun addWorkoutToList(listId: String, cls: WorkoutClass): Single<SavedListOp>
    fun removeWorkoutFromList(listId: String, cls: WorkoutClass): Single<SavedListOp>
    fun getStats(): Single<List<Stat>>
}
