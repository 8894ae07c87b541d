/*
 * Drives the challenge sign-up flow as an ordered list of JoinScreen steps. loadData builds that
 * list from the profile fields the stored user lacks and publishes the first step through screen.
 * nextScreen finds the current step in the list and posts the following one; after the last step
 * it calls signUp, which reports its result through signedUp. The save methods send profile
 * changes on an IO thread, update the stored user on success, and advance whether the request
 * succeeds or fails. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes.
 */
package com.weltevia.android.features.challenges.join

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ActiveGroupManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.encodeImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class JoinChallengeViewModel @Inject constructor(
    private val context: Context,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val activeGroupManager: ActiveGroupManager,
    private val analyticsProvider: AnalyticsProvider,
    val experimentService: ExperimentService
) : ViewModel() {

    /**
     * Set only by loadData; before that they keep these initial values.
     */
    private var challengeId: String? = null
    private var challengeName: String? = null
    private var minDaysPerWeek: Int = 0

    /**
     * Posted from both background and main-thread callbacks, so observers see each change only
     * after the main thread applies it.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<Boolean> = MutableLiveData()
    val signedUp: MutableLiveData<Boolean> = MutableLiveData()
    val screen: MutableLiveData<JoinScreen> = MutableLiveData()

    /**
     * Holds the profile-update and join subscriptions so that onCleared cancels any still running.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Steps in the order they are shown; nextScreen depends on this order and on each entry being
     * present at most once.
     */
    private val joinScreens = mutableListOf<JoinScreen>()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun skip() {
        nextScreen()
    }

    /**
     * Builds the screen list anew, so a recreated activity starts the flow again on the retained
     * view model.
     */
    fun loadData(challengeId: String, challengeName: String, workoutDays: Int) {
        joinScreens.clear()
        this.challengeId = challengeId
        this.challengeName = challengeName
        this.minDaysPerWeek = workoutDays

        loading.postValue(true)

        /**
         * Add screens normally
         */
        joinScreens.add(JoinScreen.DetailsScreen)

        /**
         * Add name screen if we don't have all the user information
         */
        if (userRepository.getUser()?.firstName == null || userRepository.getUser()?.lastName == null) {
            joinScreens.add(JoinScreen.NameScreen)
        }

        /**
         * Add photo screen if we don't have that information in the db
         */
        if (userRepository.getUser()?.avatar == null) {
            joinScreens.add(JoinScreen.PhotoScreen)
        }

        // Always last, so finishing the week-days step is what triggers signUp.
        joinScreens.add(JoinScreen.WeekDaysScreen)

        loading.postValue(false)
        screen.postValue(joinScreens[0])
    }

    fun logScreen() {}

    fun nextScreen() {
        // indexOf gives -1 when screen holds no value or a value not in the list, so the flow
        // restarts at the first step. screen.value reflects a postValue only after the main thread
        // runs it.
        val current = joinScreens.indexOf(screen.value)
        val index = current + 1
        // For example, with the list Details, Photo, WeekDays, advancing from WeekDays gives index
        // 3, which equals the size, so the join request is sent. If the list is empty, index 0
        // equals size 0 and signUp runs at once.
        if (index == joinScreens.size) {
            signUp()
        } else {
            screen.postValue(joinScreens[index])
        }
    }

    fun saveFirstNameAndLastName(firstName: String, lastName: String) {
        loading.postValue(true)

        val map = hashMapOf<String, String>()
        map["firstName"] = firstName
        map["lastName"] = lastName

        // The request runs on the IO scheduler and results arrive on the main thread. The map
        // holds the names as passed, while the stored user gets trimmed copies.
        compositeDisposable.add(apiService.updateProfile(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Action {
                            val user = userRepository.getUser()
                            if (user != null) {
                                user.lastName = lastName.trim()
                                user.firstName = firstName.trim()
                                userRepository.setUser(user)
                            }
                            loading.postValue(false)
                            nextScreen()
                        },
                        Consumer {
                            loading.postValue(false)
                            nextScreen()
                        }
                )
        )
    }

    fun saveProfilePicture(imageUri: Uri) {
        loading.postValue(true)

        val image = encodeImage(context, imageUri)
        val user = userRepository.getUser()

        if (user != null) {
            val map = hashMapOf<String, String>()
            // The user's existing names are sent along with the photo when present.
            map["profilePhoto"] = image
            user.firstName?.let { map["firstName"] = it }
            user.lastName?.let { map["lastName"] = it }

            compositeDisposable.add(apiService.updateProfile(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Action {
                                val u = userRepository.getUser()
                                if (u != null) {
                                    // Stores the URI string rather than the encoded image; a
                                    // non-null avatar keeps the photo step out of a later
                                    // loadData.
                                    u.avatar = imageUri.toString()
                                    userRepository.setUser(u)
                                }
                                loading.postValue(false)
                                nextScreen()
                            },
                            Consumer {
                                loading.postValue(false)
                                nextScreen()
                            }
                    )
            )
        } else {
            // Without a stored user nothing is uploaded and the flow advances.
            loading.postValue(false)
            nextScreen()
        }
    }

    private fun signUp() {
        // Only success clears loading and syncs the active groups; on failure the observer gets
        // signedUp false.
        autoDispose(
                apiService.joinGroupChallenge(challengeId.toString())
                    .subscribe(
                        Action {
                            activeGroupManager.sync()
                            loading.postValue(false)
                            signedUp.postValue(true)
                        },
                        Consumer {
                            signedUp.postValue(false)
                        }
                    ),
                compositeDisposable
        )
    }

    /**
     * Returns the workoutDays given to loadData, or 0 before loadData runs.
     */
    fun minDaysPerWeek() = minDaysPerWeek

}
