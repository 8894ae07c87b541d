package com.weltevia.android.util

import android.content.Context
import android.content.res.Resources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Function forms of the properties and extensions in KotlinUtils.kt, for callers written with the
// getter-call form (getVisibility(flag), 8.getDpToPx(), context.getWidthScreen()). They live in
// their own file because each one has the same JVM signature as its twin in KotlinUtils.kt.

fun getVisibility(visible: Boolean): Int = visible.visibility

fun getVisibilityInvisibility(visible: Boolean): Int = visible.visibilityInvisibility

fun getDpToPx(dp: Int): Int = dp.dpToPx

@JvmName("intGetDpToPx")
fun Int.getDpToPx(): Int = dpToPx

fun Int.getInchesToHeight(): String = inchesToHeight

fun Int.getSecondsToPace(): String = secondsToPace

fun Context.getWidthScreen(): Int = getWidthScreen(this)

/**
 * The measured width when a context has measured it, otherwise the display's width.
 */
fun getWidthScreen(): Int =
    if (widthScreen != -1) widthScreen else Resources.getSystem().displayMetrics.widthPixels

fun getHeightScreen(): Int =
    if (heightScreen != -1) heightScreen else Resources.getSystem().displayMetrics.heightPixels

fun autoDispose(disposable: Disposable, compositeDisposable: CompositeDisposable) =
    disposable.autoDispose(compositeDisposable)

fun toColor(color: String): Int = color.toColor()
