/*
 * Bundles a snackbar's root view, a message built from an error, the duration and an optional
 * action. The default message and action label come from string resources.
 */
package com.weltevia.android.util

import android.view.View
import com.weltevia.android.R

class SnackBarInfo(
  val rootView: View,
  val snackbarMessage: (Throwable) -> String = { rootView.context.getString(R.string.error_server_error) },
  val snackBarLength: Int = 0,
  val actionLabel: String? = rootView.context.getString(R.string.retry),
  val action: ((View) -> Unit)? = null
)
