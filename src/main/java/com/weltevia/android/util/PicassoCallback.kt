/*
 * Adapts Picasso's load callback to lambdas. onSuccess(func) and onError(func) store handlers that
 * the overrides call later; a handler that was never set is skipped, and the exception is ignored.
 */
package com.weltevia.android.util

import com.squareup.picasso.Callback

class PicassoCallback: Callback {

	private var _onSuccess: (() -> Unit)? = null
	private var _onError: (() -> Unit)? = null

	override fun onSuccess() { _onSuccess?.invoke() }
	fun onSuccess(func: () -> Unit) { _onSuccess = func }

	override fun onError(e: Exception?) { _onError?.invoke() }
	fun onError(func: () -> Unit) { _onError = func }
}
