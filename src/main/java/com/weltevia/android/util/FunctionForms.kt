package com.weltevia.android.util

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import com.google.gson.JsonElement
import com.weltevia.android.features.common.data.models.WorkoutClass
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Function forms of the properties and extensions in KotlinUtils.kt, for callers written with the
// getter-call form (getVisibility(flag), 8.getDpToPx(), context.getWidthScreen()) or with the
// receiver as first argument (notEmpty(text), tintIt(drawable, color)). They live in their own file
// because each one has the same JVM signature as its twin in KotlinUtils.kt.

fun getVisibility(visible: Boolean): Int = visible.visibility

fun getVisibilityInvisibility(visible: Boolean): Int = visible.visibilityInvisibility

@JvmName("booleanGetVisibility")
fun Boolean.getVisibility(): Int = visibility

@JvmName("booleanGetVisibilityInvisibility")
fun Boolean.getVisibilityInvisibility(): Int = visibilityInvisibility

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

fun notEmpty(text: String?): Boolean = text.notEmpty()

fun getString(map: Map<String, JsonElement>, key: String): String = map.getString(key)

fun getBoolean(map: Map<String, JsonElement>, key: String): Boolean = map.getBoolean(key)

fun hasMoves(cls: WorkoutClass): Boolean = cls.hasMoves()

fun tintIt(drawable: Drawable, color: Int) = drawable.tintIt(color)

fun tintIt(view: ImageView, color: Int) = view.tintIt(color)

fun tintIt(view: View, color: Int) = view.tintIt(color)

fun <T : Any> subscribeWithErrorLog(flowable: Flowable<T>,
                                    methodName: String,
                                    metadata: Bundle? = null,
                                    crashlytics: Crashlytics? = null,
                                    onNextAction: (T) -> Unit): Disposable =
    flowable.subscribeWithErrorLog(methodName, metadata, crashlytics, onNextAction)
