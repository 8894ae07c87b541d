/*
 * Sends experiment exposures to the API and keeps failed ones in a local store to resend later. A
 * failed send goes to exposureLogDataSource, and a successful one deletes its entry and reads the
 * next stored log. One success therefore drains the store a log at a time, until getLatestLog
 * yields nothing or a send fails. Draining also starts once at construction if the connectivity
 * check reports a connection.
 */
package com.weltevia.android.factories.data

import androidx.core.os.bundleOf

import com.weltevia.android.features.common.data.models.Experiment
import com.weltevia.android.features.common.room.exposure.data.ExposureLog
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog
import com.crashlytics.android.Crashlytics
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

/**
 * Manager that logs exposures to the API and tries to re-send them in case of failure.
 * Failed events are added to a queue until they are successfully sent.
 */
private const val TAG = "ExposureManagerImpl"

class ExposureManagerImpl(
  private val apiService: ApiService,
  private val exposureLogDataSource: ExposureLogDataSource
) : ExposureManager {

  private val disposables = CompositeDisposable()
  /**
   * Pinned to UTC in init, so formatted timestamps don't depend on the device time zone.
   */
  private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")

  init {
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")

    // The check runs once at construction, and later connectivity changes do not trigger a resend
    // here.
    ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { isConnected ->
        if (isConnected) {
          reportLogs()
        }
      }
      .autoDispose(disposables)
  }

  override fun logExperimentExposure(experiment: Experiment, viewType: String?) {
    // toMutableMap copies the params, so the entries added below leave the experiment's own map
    // unchanged.
    with(experiment.toParam().toMutableMap()) {
      val date = Date()
      // exposureAttributes and the formatted timestamp are added only when a view type is given,
      // while the log always carries the epoch milliseconds of date.
      viewType?.let {
        this["exposureAttributes"] = experiment.getExposureAttributes(it)
        this["timestamp"] = dateFormat.format(date)
      }

      pushLog(ExposureLog(date.time, this, experiment.name))
    }
  }

  private fun pushLog(exposure: ExposureLog) {
    apiService
      .logExperimentExposure(exposure.values)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWithErrorLog(
        "ExposureManagerImpl.logExperimentExposure()",
        bundleOf("name" to exposure.name),
        Crashlytics.getInstance(),
        {
          Timber.d("$TAG correctly logged exposure: ${exposure.name}")
          Timber.d("$TAG ${exposure.values}")
          removeLogFromQueue(exposure)
        },
        {
          Timber.d("$TAG error logging exposure: ${exposure.name}, ad to offline queue")
          addToQueue(exposure)
        }
      )
      .autoDispose(disposables)
  }

  private fun addToQueue(exposure: ExposureLog) {
    exposureLogDataSource.addLog(exposure)
  }

  private fun removeLogFromQueue(exposure: ExposureLog) {
    exposureLogDataSource.deleteLog(exposure)
    // Continues draining: the next stored log is sent, and its success calls back here.
    reportLogs()
  }

  private fun reportLogs() {
    exposureLogDataSource.getLatestLog().subscribe({ log ->
      log?.let { pushLog(it) }
    }, {
      Timber.e("$TAG error reading next log exposure item from database")
    }).autoDispose(disposables)
  }
}
