/*
 * Single-method callback that receives a change-source string when a filter changes.
 */
package com.weltevia.android.features.category.v2.dialogs

interface DialogResultListener {
    fun onFilterChange(changeSource: String)
}
