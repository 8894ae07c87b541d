/*
 * Declares a TAG string constant that is private to this file.
 */
package com.weltevia.android.features.workoutDetail

private const val TAG = "ClassDetailMVVMActivity"
