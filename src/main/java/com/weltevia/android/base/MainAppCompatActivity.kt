/*
 * Sends a tap on a workout class to one of several outcomes for the activities that extend this
 * class: playback, a resume prompt, an offline notice or a paywall. onStartClassClick is the entry
 * point. It checks offline availability first, then a running music service, then subscription and
 * freemium status, and only then hands allowed classes to onStartClass and on to playWorkoutClass.
 * playWorkoutClass picks offline or streaming URLs, logs analytics and records the class as taken
 * when the workout-info lookup ends, then opens the player through launchPlayerActivity. The last
 * tapped class is kept in cls and saved across recreation so onViewSalesPricesClick can rerun the
 * flow for it.
 */
package com.weltevia.android.base

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.weltevia.android.R
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.player.PlayerNewActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.listener.ViewSalesPricesClickListener
import com.weltevia.android.util.Strings
import com.weltevia.android.util.hasMoves
import com.weltevia.android.util.isSamsung
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

open class MainAppCompatActivity : ParentActivity(), ViewSalesPricesClickListener {
  /**
   * Last class passed to onStartClassClick, restored from and saved to the bundle under
   * "workout_class"; null until a tap or a restore.
   */
  private var cls: WorkoutClass? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    cls = if (savedInstanceState != null) savedInstanceState.getParcelable("workout_class") else null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Skips the key entirely when no class was tapped, so a restore leaves cls null.
    if (cls != null) outState.putParcelable("workout_class", cls!!)
  }

  fun onStartClassClick(cls: WorkoutClass) {
    this.cls = cls
    // Checked before anything else, so no experiment exposure or analytics is logged for a class
    // that cannot play without a network.
    if (isOffline && !offlineRepository.isAvailableOffline(cls)) {
      showNoNetwork(cls)
      return
    }
    // Exposure is logged for every non-subscriber tap that gets past the offline check while an
    // experiment exists, whatever branch follows.
    if (!subscriptionManager.isSubscriber && freemiumExperiment != null) {
      experimentService.logExposedExperiment(freemiumExperiment!!)
    }
    // A running music service sends the tap to the resume path, ahead of any subscription check.
    if (isMusicServiceRunning()) {
      timber.log.Timber.d("Class is in session.")
      onResumeClass(cls)
    } else if (!subscriptionManager.isSubscriber && !(FLAG_FREEMIUM && cls.isFreemium!!)) {
      if (FLAG_FREEMIUM) {
        analyticsProvider.track("freemium-locked-tap",
            analyticsProvider.getPropertiesFromCls(cls, false).putValue("source", "workout-card"))
      }
      SplashActivity.detailClassId = cls.id
      Timber.d("Showing subscribe window")
      val properties = analyticsProvider.getPropertiesFromCls(cls,
          offlineRepository.isAvailableOffline(cls))
      if (properties != null) {
        properties.putValue("status", "failure")
        properties.putValue("has-moves", hasMoves(cls))
        analyticsProvider.track("workoutPlay", properties)
      }
      // With the carousel enabled, a non-Samsung device whose carousel was already shown once and
      // that passes canShowTimerScreen gets the lower-price screen, and all other cases get the
      // sale tag. With it disabled, the lower-price screen shows under the same device and timer
      // test, and otherwise the plain subscribe screen opens.
      if (appSettings.shouldShowSalesCarousel()) {
        if (!isSamsung() && appSettings.hasCarouselBeenShownOnce() && canShowTimerScreen()) {
          startActivity(intentFactory.newLowerPriceDialogIntent())
          overridePendingTransition(R.anim.slide_in, R.anim.stay)
        } else {
          showSaleTag()
        }
      } else if (!isSamsung() && canShowTimerScreen()) {
        startActivity(intentFactory.newLowerPriceDialogIntent())
        overridePendingTransition(R.anim.slide_in, R.anim.stay)
      } else {
        startActivity(intentFactory.newSubscribeIntent())
      }
    } else {
      analyticsProvider.setButtonSource(if (this is ClassDetailActivity) "workoutDetail" else "workoutList")
      timber.log.Timber.d("Starting class")
      onStartClass(cls)
    }
  }

  /**
   * Active members never see the timer screen. Everyone else sees it only while countDownValue
   * parses to a positive number, so "0" gives false.
   */
  fun canShowTimerScreen(): Boolean {
    val user = userRepository.getUser()
    if (user != null && user.isActiveMember) {
      return false
    }
    return appSettings.countDownValue.toInt() > 0
  }

  override fun onStartClicked(item: WorkoutClass) {
    onStartClassClick(item)
  }

  open fun onStartClass(cls: WorkoutClass) {
    if (!offlineRepository.isDownloadingOfflineCls(cls)) {
      playWorkoutClass(cls)
    } else {
      showOfflineInProgress(cls)
    }
  }

  /**
   * Reopens the player only when the tapped class matches the service's current class. A different
   * class triggers a prompt. A service with no current class starts the tapped class fresh, and a
   * missing service restarts the app at the splash screen.
   */
  fun onResumeClass(cls: WorkoutClass) {
    if (classService != null && Strings.notEmpty(classService.currentClass)) {
      Timber.d("Resuming class.%s", javaClass.name)
      if (cls.id == classService.currentClass.id) {
        // Passes false for closing, so the calling screen stays on the back stack.
        launchPlayerActivity(classService.currentClass, false, false)
        overridePendingTransition(R.anim.slide_in, R.anim.stay)
      } else showCurrentlyPlaying()
    } else if (classService != null) {
      timber.log.Timber.d("classid is null, starting new class")
      onStartClass(cls)
    } else {
      timber.log.Timber.d("ClassService is null, restarting app")
      startService(intentFactory.newStopMusicServiceIntent(true))
      showToast(R.string.error_refreshing_class_data_message)
      startActivity(intentFactory.newSplashIntent())
    }
  }

  private fun showCurrentlyPlaying() {
    AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
        .setTitle(R.string.resume_title)
        .setMessage(R.string.resume_text)
        .setPositiveButton(R.string.resume_ok) { _, _ ->
          startActivity(Intent(
              this@MainAppCompatActivity, PlayerNewActivity::class.java).putExtra(
              "workout_class", classService.currentClass))
          overridePendingTransition(R.anim.slide_in, R.anim.stay)
        }
        .setNegativeButton(R.string.resume_cancel) { dialog, _ -> dialog.dismiss() }
        .show()
  }

  private fun showNoNetwork(cls: WorkoutClass) {
    AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
        .setMessage(R.string.error_no_internet)
        .setPositiveButton(R.string.retry) { _, _ -> onStartClassClick(cls) }
        .show()
  }

  private fun showOfflineInProgress(cls: WorkoutClass) {
    AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
        .setTitle(R.string.offline_in_progress_dialog_title)
        .setMessage(R.string.offline_in_progress_dialog_message)
        .setPositiveButton(R.string.offline_in_progress_dialog_wait_option) { dialog, _ ->
          dialog.dismiss()
        }
        .setNegativeButton(R.string.offline_in_progress_dialog_steam_option) { _, _ ->
          playWorkoutClass(cls)
        }
        .show()
  }

  override fun onViewSalesPricesClick() {
    // Requires cls to be set by an earlier onStartClassClick or restored from the bundle.
    onStartClassClick(cls!!)
  }

  override fun onClassClicked(item: WorkoutClass) {
    analyticsProvider.getPropertiesFromCls(item, offlineRepository.isAvailableOffline(item))
    startActivity(
        Intent(this@MainAppCompatActivity, ClassDetailActivity::class.java).putExtra("workout_class",
            item))
  }

  private fun playWorkoutClass(cls: WorkoutClass) {
    val isAvailableOffline = offlineRepository.isAvailableOffline(cls)
    durationManager.reset()
    classService.setCurrentClass(cls)
    if (isAvailableOffline) {
      cls.offlineUrl = offlineRepository.getOfflineUrl(cls)
      cls.offlineMusicUrl = offlineRepository.getOfflineMusicUrl(cls)
      cls.offlineVoiceUrl = offlineRepository.getOfflineVoiceUrl(cls)
    } else if (!Strings.notEmpty(cls.streamUrl) && !(Strings.notEmpty(
            cls.streamVoiceUrl) && Strings.notEmpty(cls.streamMusicUrl))) {
      showToast(R.string.error_empty_archive_cannot_load_class)
      return
    } else {
      cls.streamMusicUrl = cls.streamMusicUrl
      cls.streamVoiceUrl = cls.streamVoiceUrl
      // This check comes after the URL check, so an offline device with valid stream URLs gets the
      // retry dialog rather than the toast.
      if (isOffline) {
        showNoNetwork(cls)
        return
      }
      // Only the streaming path starts the music service here; offline playback does not.
      startService(intentFactory.newMusicServiceIntent(cls))
    }
    val properties = analyticsProvider.getPropertiesFromCls(cls, isAvailableOffline)
    if (properties != null) {
      properties.putValue("status", "success")
      properties.putValue("has-moves", hasMoves(cls))
      analyticsProvider.track("workoutPlay", properties)
    }
    // The first callback passes the found workout info, and the third runs when the lookup
    // completes with nothing and passes null instead. An error is only logged, so the player does
    // not open in that case.
    disposables.add(workoutInfoDatabase.findById(cls.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ workoutInfo ->
          offlineRepository.addClsTaken(cls, isAvailableOffline, analyticsProvider.playSource,
              analyticsProvider.campaign, workoutInfo)
          // Finishes the current screen only when it is a ClassDetailActivity, so list screens
          // stay open behind the player.
          launchPlayerActivity(cls, isAvailableOffline,
              this@MainAppCompatActivity is ClassDetailActivity)
        }, { e ->
          Timber.e(e)
        }, {
          offlineRepository.addClsTaken(cls, isAvailableOffline, analyticsProvider.playSource,
              analyticsProvider.campaign, null)
          launchPlayerActivity(cls, isAvailableOffline,
              this@MainAppCompatActivity is ClassDetailActivity)
        }))
  }

  private fun launchPlayerActivity(cls: WorkoutClass, playOfflineClass: Boolean,
      closeCurrentActivity: Boolean) {
    startActivity(
        Intent(this@MainAppCompatActivity, PlayerNewActivity::class.java).putExtra("workout_class",
            cls).putExtra("offline", playOfflineClass))
    if (closeCurrentActivity) {
      finish()
    }
  }
}
