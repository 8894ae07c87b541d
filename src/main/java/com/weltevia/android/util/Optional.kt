/*
 * Holds a nullable value inside a non-null data class that compares by value.
 */
package com.weltevia.android.util

data class Optional<T>(val value: T?)
