/*
 * Base fragment that fills its injected dependencies from the application's component in onCreate,
 * owns a CompositeDisposable for the fragment's lifetime, and forwards UI actions to the hosting
 * activity. Every injected field and disposables can be used only after onCreate has run. Most
 * helpers act only when the fragment is added and its activity is a ParentActivity; the workout
 * click callbacks need a MainAppCompatActivity instead. On any other host, actions are ignored and
 * queries return false.
 */
package com.weltevia.android.base

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.AppSettings
import com.weltevia.android.factories.IntentFactory
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.factories.SubscriptionManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.SessionManager
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.factories.data.VisitRepository
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.features.healthcoach.MockedAgenda
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager
import com.weltevia.android.listener.OnWorkoutClickListener
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

open class ParentFragment : Fragment(), OnWorkoutClickListener {

    /**
     * All injected fields are set by the inject(this) call in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var analyticsProvider: AnalyticsProvider
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var communityRepository: CommunityRepository
    @Inject lateinit var experimentService: ExperimentService
    @Inject lateinit var offlineRepository: OfflineRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var visitRepository: VisitRepository
    @Inject lateinit var workoutInfoDatabase: WorkoutInfoDataSource
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appSettings: AppSettings
    @Inject lateinit var intentFactory: IntentFactory
    @Inject lateinit var subscriptionManager: SubscriptionManager
    @Inject lateinit var styleManager: StyleManager
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var streakManager: HcStreakManager
    @Inject lateinit var mockedAgenda: MockedAgenda

    /**
     * Created in onCreate and disposed in onDestroy, so subscriptions added here stop when the
     * fragment is destroyed.
     */
    lateinit var disposables: CompositeDisposable

    fun isMusicServiceRunning(): Boolean {
        // Unlike the other helpers, this does not check isAdded; it returns false only when there
        // is no activity or the host is not a ParentActivity.
        if (activity != null && activity is ParentActivity) {
            return (activity as ParentActivity).isMusicServiceRunning()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as WelteviaApplication).appComponent.inject(this)
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // RxJava disposes any disposable added to a disposed CompositeDisposable at once, so late
        // subscriptions do not leak.
        disposables.dispose()
    }

    fun openUrl(url: String) {
        if (activity != null && isAdded && activity is ParentActivity) {
            (activity as ParentActivity).openUrl(url)
        }
    }

    fun showToast(@StringRes txt: Int) {
        // Passes 0 as the drawable, which is the invalid resource id, so the toast is requested
        // without an image.
        showToast(0, getString(txt))
    }

    fun showToast(@DrawableRes img: Int, txt: String) {
        if (activity != null && isAdded && activity is ParentActivity) {
            (activity as ParentActivity).showToast(img, txt, false)
        }
    }

    /**
     * A detached fragment or a host of another type gets false.
     */
    fun shouldGoOffline() = if (activity != null && isAdded && activity is ParentActivity) {
        (activity as ParentActivity).shouldGoOffline()
    } else {
        false
    }

    fun shouldShowNamePrompt(): Boolean {
        return if (activity != null && isAdded && activity is ParentActivity) {
            (activity as ParentActivity).shouldShowNamePrompt()
        } else {
            false
        }
    }

    /**
     * On a host other than MainAppCompatActivity, the click is silently dropped.
     */
    override fun onClassClicked(item: WorkoutClass) {
        if (activity != null && isAdded && activity is MainAppCompatActivity) {
            (activity as MainAppCompatActivity).onClassClicked(item)
        }
    }

    override fun onStartClicked(item: WorkoutClass) {
        // Forwarded to onStartClassClick, not to a method of the same name.
        if (activity != null && isAdded && activity is MainAppCompatActivity) {
            (activity as MainAppCompatActivity).onStartClassClick(item)
        }
    }

    override fun onBookmark(item: WorkoutClass) {
        if (activity != null && isAdded && activity is MainAppCompatActivity) {
            (activity as MainAppCompatActivity).onBookmark(item)
        }
    }

    fun goNext(action: CtaAction) {
        if (activity != null && isAdded && activity is ParentActivity) {
            (activity as ParentActivity).goNext(action)
        }
    }
}
