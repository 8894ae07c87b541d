package com.weltevia.android.features.common.data

/** Defines a data entity that can be sanitized. **/
interface RawData<out T> {
	/**
	 * May return null, which callers must handle.
	 */
	fun sanitize(): T?
}
