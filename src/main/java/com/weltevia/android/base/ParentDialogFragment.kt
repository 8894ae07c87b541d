/*
 * Base dialog fragment that applies a light, untitled dialog style, gets its dependencies injected
 * from the application component, and runs its RxJava subscriptions in two lifetimes.
 * Subscriptions added to disposables before onCreateView are moved into fragmentDisposables and
 * live until onDestroy. A fresh container is then created for each view and disposed in
 * onDestroyView. showToast forwards to the host only when it is a ParentActivity and otherwise
 * does nothing.
 */
package com.weltevia.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.AppSettings
import com.weltevia.android.factories.IntentFactory
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.OfflineRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

open class ParentDialogFragment : DialogFragment() {

  @Inject lateinit var analyticsProvider: AnalyticsProvider
  @Inject lateinit var apiService: ApiService
  @Inject lateinit var appSettings: AppSettings
  @Inject lateinit var intentFactory: IntentFactory
  @Inject lateinit var offlineRepository: OfflineRepository
  protected var disposables: CompositeDisposable =
      CompositeDisposable()
  private val fragmentDisposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog)
    // Injection is skipped when there is no activity, leaving the lateinit fields unset.
    if (activity != null) {
      (activity!!.application as WelteviaApplication).appComponent.inject(this)
    }
    disposables = CompositeDisposable()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    // A container already disposed by onDestroyView is not moved, only replaced; a live one keeps
    // its subscriptions until onDestroy.
    if (!disposables.isDisposed) fragmentDisposables.add(disposables)
    disposables = CompositeDisposable()
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.dispose()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposes both the fragment-lifetime subscriptions and any left in the current view
    // container.
    fragmentDisposables.dispose()
    disposables.dispose()
  }

  fun showToast(@DrawableRes img: Int, txt: String) {
    if (activity != null && activity is ParentActivity) {
      (activity as ParentActivity?)!!.showToast(img, txt, false)
    }
  }

  fun showToast(@StringRes txt: Int) {
    if (activity != null && activity is ParentActivity) {
      (activity as ParentActivity?)!!.showToast(getString(txt), false)
    }
  }
}
