/*
 * On launch it stores any push payload or link, then probes connectivity. Offline, it opens the
 * offline screen when a user is stored, and otherwise shows a retry message. Online, it runs
 * metadata, feature flags, the user refresh and two experiments in sequence, each swallowing its
 * own error, and then routes. Routing reads the user back from userRepository, so a user saved by
 * applyUser decides the next screen. openTarget then uses up the pending class id or stored link.
 */
package com.weltevia.android.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.data.models.FeatureFlags
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.util.Utils
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import timber.log.Timber

/**
 * The launcher. Checks the backend, refreshes metadata, feature flags, experiments and the stored
 * user, then opens the tutorial (signed out), the questionnaire (not yet answered) or home, and
 * from there the target of a push or deep link. Offline it opens the downloads screen.
 */
class SplashActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash decides about offline mode itself.
        intent.putExtra("needOffline", false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Retry runs the whole start sequence again, including the connectivity probe.
        findViewById<View>(R.id.splash_retry).setOnClickListener { start() }
        intent.getStringExtra("push_data")?.let { Utils.storeDeeplink(this, JSONObject(it)) }
        intent.data?.let { Utils.storeDeeplink(this, Utils.getQueryParameter(it)) }
        start()
    }

    private fun start() {
        // A new attempt shows the spinner and clears any earlier message.
        showProgress(true, null)
        ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ online ->
                    isOffline = !online
                    // isOffline records the probe result, and an error from the probe itself is
                    // also treated as offline.
                    if (online) loadSession() else goOffline()
                }, { goOffline() })
                .let { disposables.add(it) }
    }

    private fun goOffline() {
        // Offline with no stored user there is nothing to show, so the spinner stops and retry and
        // the message appear; with a user, offline mode is set and the offline screen replaces the
        // splash.
        if (userRepository.getUser() == null) {
            showProgress(false, getString(R.string.error_no_internet))
        } else {
            isInOfflineMode = true
            startActivity(intentFactory.offlineActivity())
            finish()
        }
    }

    /** Each step may fail on its own; the app then starts with what it has. */
    private fun loadSession() {
        isInOfflineMode = false
        appSettings.setLastCo()
        val stored = userRepository.getUser()
        // Each request becomes a Completable that drops its value through ignoreElement and
        // completes on error through onErrorComplete, so one failing request never stops the chain
        // or the call to route.
        val metadata = apiService.metadata()
                .doOnSuccess { metadataProvider.setMetadata(it) }
                .ignoreElement().onErrorComplete()
        val flags = apiService.getFeatureFlags()
                .doOnSuccess { applyFlags(it) }
                .ignoreElement().onErrorComplete()
        // With no stored user there is no session to refresh, so the user and experiment steps are
        // already-complete Completables.
        val user = if (stored == null) Completable.complete() else apiService.getUser()
                .doOnSuccess { applyUser(it, stored) }
                .ignoreElement().onErrorComplete()
        // The monthly experiment is fetched only after the freemium one succeeds; if the first
        // request fails, monthlyExperiment is left unchanged.
        val experiments = if (stored == null) Completable.complete() else experimentService.getFreemiumExperiment()
                .doOnSuccess { freemiumExperiment = it.value }
                .flatMap { experimentService.getMonthlyExperiment() }
                .doOnSuccess { monthlyExperiment = it.value }
                .ignoreElement().onErrorComplete()
        // andThen runs the steps one after another in this order, and route runs on the main
        // thread once the last one completes.
        metadata.andThen(flags).andThen(user).andThen(experiments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { route() }
                .let { disposables.add(it) }
    }

    private fun applyFlags(featureFlags: FeatureFlags) {
        // A flag counts only if it is enabled and its minimum version is at or below this build's
        // version code; a minimum of 120 on build 118 leaves it off.
        val enabled = featureFlags.featureFlags.orEmpty()
                .filter { it.isEnabled && it.minimumAndroidAppVersion <= packageMetaData.versionCode() }
                .map { it.name }
        // Every flag is rewritten here, so a flag missing from the response becomes false; if the
        // flags request fails, applyFlags is not called and the earlier values stay.
        FLAG_RECOMMENDATIONS = FeatureFlags.RECOMMENDATIONS in enabled
        FLAG_FREEMIUM = FeatureFlags.FREEMIUM in enabled
        FLAG_CREATE_POST = FeatureFlags.COMMUNITY_CREATE_POST in enabled
        FLAG_FILTER_AND_SORTING = FeatureFlags.FILTER_AND_SORTING in enabled
        FLAG_CHALLENGES = FeatureFlags.CHALLENGES in enabled
    }

    /** The fresh user replaces the stored one; the stored secret is kept when none came back. */
    private fun applyUser(fresh: WelteviaUser, stored: WelteviaUser) {
        // isNullOrEmpty means an empty secret from the server is replaced as well.
        if (fresh.secret.isNullOrEmpty()) fresh.secret = stored.secret
        userRepository.setUser(fresh)
        isStaff = fresh.isStaff == true
        referral = fresh.referral
        connectedAccounts = fresh.connectedAccounts
        fresh.email?.let { crashHelper.setUserEmail(it) }
        questionnaireV3Manager.sendCachedData()
    }

    private fun route() {
        // The user is read again rather than reusing the earlier copy, so it includes any changes
        // made by applyUser.
        val user = userRepository.getUser()
        when {
            user == null -> startActivity(intentFactory.getMainIntent())
            userRepository.shouldShowQuestionnaire(user.config) -> startActivity(
                    Intent(this, QuestionnaireV2Activity::class.java)
                            .putExtra(QuestionnaireV2Activity.FIRST_TIME_ONBOARDING, true))
            else -> {
                startActivity(intentFactory.newHomeIntent())
                // openTarget is called only on the home branch; the questionnaire route leaves the
                // stored target in place.
                openTarget()
            }
        }
        // The splash finishes on every route, so back never returns to it.
        finish()
    }

    private fun showProgress(loading: Boolean, error: String?) {
        findViewById<View>(R.id.splash_progress).visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.splash_retry).visibility = if (loading) View.GONE else View.VISIBLE
        // A null error clears the message text.
        findViewById<TextView>(R.id.splash_message).text = error ?: ""
    }

    companion object {
        /** Set before a purchase starts from a class, so the class reopens once the user has paid. */
        @JvmStatic var detailClassId: String? = null
    }
}

/** Opens the class a purchase was started from, or else the stored push or deep link (after the splash or a sign-in). */
fun ParentActivity.openTarget() {
    // A class saved before a purchase comes before any stored link, but only once the user is a
    // subscriber; otherwise it stays set and the link is used.
    val classId = SplashActivity.detailClassId
    if (classId != null && subscriptionManager.isSubscriber) {
        // The id is cleared before opening, so the class reopens only once.
        SplashActivity.detailClassId = null
        startActivity(Intent(this, ClassDetailActivity::class.java).putExtra("class_id", classId))
        return
    }
    val link = Utils.getDeeplinkStored(this) ?: return
    // The stored link is cleared as soon as it is read, so a link whose type fails to parse is
    // also dropped.
    Utils.storeDeeplink(this, null)
    val type = try {
        // The type text is quoted into a JSON string so Gson can map it to ActionType; a parse
        // error is logged and, like a null result, ends the function.
        Gson().fromJson(JSONObject.quote(link.optString("type")), ActionType::class.java)
    } catch (e: Exception) {
        Timber.e(e)
        null
    } ?: return
    // A class-detail link with a class id opens the class directly with the deeplink marker;
    // without an id it falls through to goNext.
    if (type == ActionType.CLASS_DETAIL && link.optString("classId").isNotEmpty()) {
        startActivity(Intent(this, ClassDetailActivity::class.java)
                .putExtra("class_id", link.optString("classId")).putExtra("deeplink", true))
        return
    }
    // Empty fields become null, so goNext sees missing ids as absent; the link's subcategoryId key
    // fills subCategoryId.
    goNext(CtaAction(type,
            categoryId = link.optString("categoryId").ifEmpty { null },
            subCategoryId = link.optString("subcategoryId").ifEmpty { null },
            workoutId = link.optString("classId").ifEmpty { null }))
}
