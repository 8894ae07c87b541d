/*
 * Top-level helpers shared across the app: screen and status-bar measurements, text-field
 * listeners, JSON and map readers, formatting of counts, dates, heights and paces, view tinting
 * and highlight styling, offline URLs, image encoding and confetti effects. Screen width, screen
 * height and action-bar height are cached in the three top-level vars. Each one is filled by its
 * getter the first time it is read and then reused. The subscribeWith* extensions for Observable,
 * Flowable, Single, Maybe and Completable send every error through handleOnLoggingError; the
 * SnackBar variants first show a SnackBar built from SnackBarInfo and then call that same logging
 * handler. Country detection tries the SIM, then the network, then the locale, in a fixed order.
 */
package com.weltevia.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.content.res.Resources

import androidx.annotation.FloatRange
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.weltevia.android.R
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.profile.workoutHistory.Highlight
import com.weltevia.android.views.text.CircleTextSpan
import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.squareup.picasso.RequestCreator

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import java.io.ByteArrayOutputStream
import java.lang.reflect.Type
import java.util.Random

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import org.joda.time.DateTime
import org.joda.time.Days

import timber.log.Timber

/**
 * Cached screen width in pixels; -1 means not yet measured, and only getWidthScreen fills it.
 * Nothing here resets it, so the first measured value is kept for the rest of the process.
 */
var widthScreen: Int = -1
/**
 * Cached screen height in pixels, using the same -1 sentinel; only getHeightScreen fills it.
 */
var heightScreen: Int = -1
/**
 * Cached action-bar height in pixels, -1 until getActionBarHeight resolves it from the theme or
 * from the fallback dimension.
 */
var actionBarHeight: Int = -1

/**
 * True for any non-null string with at least one character, so whitespace-only text such as "  "
 * counts as not empty; hasContent rejects that case.
 */
fun String?.notEmpty(): Boolean = !isNullOrEmpty()

/**
 * True only for a non-null string containing a non-whitespace character: "  " gives false here but
 * true from notEmpty.
 */
fun String?.hasContent(): Boolean = !isNullOrBlank()

private fun <T> Collection<T>?.notEmpty(): Boolean = !isNullOrEmpty()

private inline fun <K, V> Map<K, V>.toHashMap(): HashMap<K, V> = HashMap(this)

/**
 * Registers this disposable with the given CompositeDisposable through RxKotlin's addTo, so
 * disposing or clearing the composite also disposes it.
 */
fun Disposable.autoDispose(compositeDisposable: CompositeDisposable) {
  // A composite receiver is refused with IllegalArgumentException rather than being nested.
  if (this is CompositeDisposable)
    throw IllegalArgumentException("Cannot put a composite disposable into another one.")

  addTo(compositeDisposable)
}

/**
 * Returns the element as a JsonObject only when it is one; null input, JsonNull, arrays and
 * primitives all give null instead of the exception that asJsonObject would throw.
 */
fun JsonElement?.optJsonObject(): JsonObject? {
  return if (this?.isJsonObject == true) this.asJsonObject else null
}

/**
 * Same check as optJsonObject, but for arrays: anything that is not a JSON array, null included,
 * yields null.
 */
fun JsonElement?.optJsonArray(): JsonArray? {
  return if (this?.isJsonArray == true) this.asJsonArray else null
}

/**
 * Turns any exception from deserialize, such as a type mismatch, into a null result, so a failed
 * parse looks the same to the caller as a null value.
 */
inline fun <reified T> JsonDeserializationContext.deserializeOrNull(element: JsonElement, type: Type): T? {
  return try {
    this.deserialize(element, type)
  } catch (e: Exception) {
    null
  }
}

/**
 * Measures the default display once with getSize and caches its x value; later calls return the
 * cache and ignore the context passed in.
 */
@Suppress("DEPRECATION")
fun getWidthScreen(context: Context): Int {
  if (widthScreen == -1) {
    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    widthScreen = size.x
  }
  return widthScreen
}

/**
 * Same lazy pattern as getWidthScreen, but it caches the y value of the display size.
 */
@Suppress("DEPRECATION")
fun getHeightScreen(context: Context): Int {
  if (heightScreen == -1) {
    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val size = Point()
    display.getSize(size)
    heightScreen = size.y
  }
  return heightScreen
}

/**
 * Resolves the theme's actionBarSize once and caches the pixel value; when the theme does not
 * define it, the app's default_toolbar_height dimension is used.
 */
fun getActionBarHeight(context: Context): Int {
  if (actionBarHeight == -1) {
    val tv = TypedValue()
    actionBarHeight = if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      // The resolved value is a complex dimension, so it is converted with the display metrics;
      // for example, 56dp at density 3 gives 168 pixels.
      TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
    } else {
      context.resources.getDimensionPixelSize(R.dimen.default_toolbar_height)
    }
  }
  return actionBarHeight
}

/**
 * Only onTextChanged is required, while after and before default to no-ops. Each call adds one
 * more watcher, so calling this twice on the same field runs both watchers.
 */
fun EditText.onTextChanged(after: (s: Editable) -> Unit = {},
                           before: (s: String, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
                           onTextChanged: (s: String, start: Int, before: Int, count: Int) -> Unit) {
  addTextChangedListener(createTextWatcher(after, before, onTextChanged))
}

fun createTextWatcher(after: (s: Editable) -> Unit = {},
                      before: (s: String, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
                      onTextChanged: (s: String, start: Int, before: Int, count: Int) -> Unit): TextWatcher {
  // Maps the three TextWatcher callbacks onto the lambdas. before and onTextChanged receive the
  // text converted to a String, while after receives the live Editable, so edits made to it change
  // the field.
  return object : TextWatcher {

    override fun afterTextChanged(s: Editable) {
      after(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      before(s.toString(), start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      onTextChanged.invoke(s.toString(), start, before, count)
    }

  }
}

/**
 * Reacts only after edits and hands the callback the whole current text as a String; the other two
 * callbacks do nothing.
 */
fun EditText.afterTextChanged(afterTextChanged: (s: String) -> Unit) {
  addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
      afterTextChanged.invoke(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  })
}

/**
 * Empties the existing Editable in place instead of setting a new text.
 */
fun EditText.clear() = text.clear()

/**
 * The listener returns true, marking the action as consumed, only when actionId equals actionCode;
 * any other action returns false so the default handling still runs.
 */
fun EditText.onEditorActionReceived(actionCode: Int, onAction: () -> Unit) {
  setOnEditorActionListener { _, actionId, _ ->
    when (actionId) {
      actionCode -> {
        onAction()
        true
      }
      else -> false
    }
  }
}

/**
 * Snaps the RecyclerView to the exact location immediately
 */
fun SnapHelper.snapImmediately(recyclerView: RecyclerView,
                               layoutManager: RecyclerView.LayoutManager) {
  // When the helper finds no view to snap to, nothing is scrolled.
  val snapView = findSnapView(layoutManager) ?: return
  // These are the x and y distances the helper would normally animate; here they are applied at
  // once.
  val snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView) as IntArray

  // A zero distance on both axes means the view is already snapped, so scrollBy is skipped.
  if (snapDistance[0] != 0 || snapDistance[1] != 0) {
    recyclerView.scrollBy(snapDistance[0], snapDistance[1])
  }
}

/**
 * Replaces the view's color filter with a saturation matrix: 0 renders grayscale and 1, the
 * default, keeps the original colors. Calling it with no argument therefore also drops any other
 * color filter on the view.
 */
fun ImageView.setSaturation(@FloatRange(from = 0.0, to = 1.0) saturation: Float = 1f) {
  val matrix = ColorMatrix()
  matrix.setSaturation(saturation)
  colorFilter = ColorMatrixColorFilter(matrix)
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that logs an exception on Crashlytics and Timber
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Observable<T>.subscribeWithErrorLog(methodName: String,
                                                  metadata: Bundle?,
                                                  crashlytics: Crashlytics?,
                                                  onNext: (T) -> Unit,
                                                  onError: ((Throwable) -> Unit)? = null): Disposable {
  // The error handler is built once per subscription. Only onNext and onError are wired, so
  // completion of the Observable is not reported to the caller.
  val onErrorHandler = handleOnLoggingError(methodName, metadata, crashlytics, onError)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that shows a SnackBar with a message describing the error
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Observable<T>.subscribeWithErrorSnackBar(methodName: String,
                                                       metadata: Bundle?,
                                                       crashlytics: Crashlytics?,
                                                       onNext: (T) -> Unit,
                                                       onError: ((Throwable) -> Unit)? = null,
                                                       snackbar: SnackBarInfo?): Disposable {
  // On error, the SnackBar described by snackbar is shown when present, and then the error goes
  // through the same logging as subscribeWithErrorLog.
  val onErrorHandler = handleOnShowErrorSnackBar(methodName, metadata, crashlytics, onError, snackbar)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that logs an exception on Crashlytics and Timber
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Flowable<T>.subscribeWithErrorLog(methodName: String,
                                                metadata: Bundle?,
                                                crashlytics: Crashlytics?,
                                                onNext: (T) -> Unit,
                                                onError: ((Throwable) -> Unit)? = null): Disposable {
  // Flowable counterpart of the Observable version; subscribing with two consumers requests items
  // without a bound, and completion is ignored.
  val onErrorHandler = handleOnLoggingError(methodName, metadata, crashlytics, onError)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that shows a SnackBar with a message describing the error
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Flowable<T>.subscribeWithErrorSnackBar(methodName: String,
                                                     metadata: Bundle?,
                                                     crashlytics: Crashlytics?,
                                                     onNext: (T) -> Unit,
                                                     onError: ((Throwable) -> Unit)? = null,
                                                     snackbar: SnackBarInfo?): Disposable {
  val onErrorHandler = handleOnShowErrorSnackBar(methodName, metadata, crashlytics, onError, snackbar)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that logs an exception on Crashlytics and Timber
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Single<T>.subscribeWithErrorLog(methodName: String,
                                              metadata: Bundle?,
                                              crashlytics: Crashlytics?,
                                              onNext: (T) -> Unit,
                                              onError: ((Throwable) -> Unit)? = null): Disposable {
  // onNext receives the single success value; an error reaches only the wrapped handler.
  val onErrorHandler = handleOnLoggingError(methodName, metadata, crashlytics, onError)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that shows a SnackBar with a message describing the error
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Single<T>.subscribeWithErrorSnackBar(methodName: String,
                                                   metadata: Bundle?,
                                                   crashlytics: Crashlytics?,
                                                   onNext: (T) -> Unit,
                                                   onError: ((Throwable) -> Unit)? = null,
                                                   snackbar: SnackBarInfo?): Disposable {
  // Success and error are mutually exclusive for a Single, so at most one of the two consumers
  // runs.
  val onErrorHandler = handleOnShowErrorSnackBar(methodName, metadata, crashlytics, onError, snackbar)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that logs an exception on Crashlytics and Timber
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Maybe<T>.subscribeWithErrorLog(methodName: String,
                                             metadata: Bundle?,
                                             crashlytics: Crashlytics?,
                                             onNext: (T) -> Unit,
                                             onError: ((Throwable) -> Unit)? = null): Disposable {
  // Only onSuccess and onError are wired, so a Maybe that completes empty calls neither onNext nor
  // onError.
  val onErrorHandler = handleOnLoggingError(methodName, metadata, crashlytics, onError)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable with a onError
 * callback that shows a SnackBar with a message describing the error
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun <T : Any> Maybe<T>.subscribeWithErrorSnackBar(methodName: String,
                                                  metadata: Bundle?,
                                                  crashlytics: Crashlytics?,
                                                  onNext: (T) -> Unit,
                                                  onError: ((Throwable) -> Unit)? = null,
                                                  snackbar: SnackBarInfo?): Disposable {
  val onErrorHandler = handleOnShowErrorSnackBar(methodName, metadata, crashlytics, onError, snackbar)
  return subscribe(Consumer { onNext(it) }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable different from
 * the defined subclasses with a onError callback that logs an
 * exception on Crashlytics and Timber
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun Completable.subscribeWithErrorLog(methodName: String,
                                      metadata: Bundle?,
                                      crashlytics: Crashlytics?,
                                      onNext: () -> Unit,
                                      onError: ((Throwable) -> Unit)? = null): Disposable {
  val onErrorHandler = handleOnLoggingError(methodName, metadata, crashlytics, onError)
  // onNext is wrapped as an Action, so it runs once when the Completable completes rather than
  // once per item.
  return subscribe(Action { onNext() }, Consumer { onErrorHandler(it) })
}

/**
 * This method is used to subscribe an observable different from
 * the defined subclasses with a onError callback that shows a
 * SnackBar with a message describing the error
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param onNext
 */
fun Completable.subscribeWithErrorSnackBar(methodName: String,
                                           metadata: Bundle?,
                                           crashlytics: Crashlytics?,
                                           onNext: () -> Unit,
                                           onError: ((Throwable) -> Unit)? = null,
                                           snackbar: SnackBarInfo?): Disposable {
  val onErrorHandler = handleOnShowErrorSnackBar(methodName, metadata, crashlytics, onError, snackbar)
  return subscribe(Action { onNext() }, Consumer { onErrorHandler(it) })
}

/**
 * Private function to manage error logging for all the above chained calls
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 */
private fun handleOnLoggingError(methodName: String, metadata: Bundle?, crashlytics: Crashlytics?, onError: ((Throwable) -> Unit)? = null): (Throwable) -> Unit {
  // The returned lambda runs for each error the subscription reports.
  return { error ->
    val message = "Non-fatal crash happened in $methodName"
    // Crashlytics is used only when both the instance and its core are non-null; the Timber
    // logging below runs either way.
    crashlytics?.core?.let { core ->
      core.log(Log.WARN, "message", message)
      // The metadata bundle is logged as its toString output, before the exception itself is
      // recorded.
      metadata?.let { core.log(Log.WARN, "metadata", it.toString()) }
      core.logException(error)
    }
    // Timber receives both the message and the throwable on every path.
    Timber.e(message)
    Timber.e(error)
    // The caller's own handler runs last, after all logging has finished.
    onError?.invoke(error)
  }
}

/**
 * Private function to manage error showing a snackbar on top of a view
 *
 * @param methodName
 * @param metadata
 * @param crashlytics
 * @param onError
 * @param snackbar
 */
private fun handleOnShowErrorSnackBar(methodName: String, metadata: Bundle?, crashlytics: Crashlytics?, onError: ((Throwable) -> Unit)? = null, snackbar: SnackBarInfo?): (Throwable) -> Unit {
  // Each error builds a new SnackBar from the SnackBarInfo fields: rootView is the anchor,
  // snackbarMessage applied to the error gives the text, and snackBarLength sets the duration.
  return { error ->
    snackbar?.apply {
      Snackbar.make(rootView, snackbarMessage.invoke(error), snackBarLength).apply {
        // An action button is added only when both actionLabel and action are set; either one
        // alone leaves the SnackBar without a button.
        actionLabel?.let { label ->
          action?.let { snackbarAction ->
            setAction(label) { v -> snackbarAction(v) }
          }
        }
        // The SnackBar's own view is recolored with red_disable, resolved through the anchor
        // view's context.
        view.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.red_disable))
        show()
      }
    }
    // Logging runs after the SnackBar is shown, and it also runs when snackbar is null, so a
    // missing SnackBarInfo still leads to logging and onError.
    handleOnLoggingError(methodName, metadata, crashlytics, onError).invoke(error)
  }
}

/**
 * Creates the callback and applies the configuration block to it before handing it to Picasso's
 * into, so the block has already run before Picasso can invoke the callback.
 */
fun RequestCreator.into(target: ImageView, func: PicassoCallback.() -> Unit ) {
  val callback = PicassoCallback()
  callback.func()
  into(target, callback)
}

/**
 * Like afterTextChanged, except that a null Editable is passed on as an empty string.
 */
fun AppCompatEditText.onChange(cb: (String) -> Unit) {
  this.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      cb.invoke(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  })
}

fun isEmailValid(email: String?): Boolean {
  // The !! is reached only after notEmpty has returned true, so email is non-null at that point;
  // null and "" return false without running the pattern.
  return email.notEmpty() && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
}

/**
 * Returns the country code from the first source that yields a non-empty value: the SIM, then the
 * mobile network, then the configuration locale.
 */
fun getDetectedCountry(context: Context): String {
  var countryCode: String?
  countryCode = detectSIMCountry(context)
  if (countryCode != null) {
    return countryCode
  }
  countryCode = detectNetworkCountry(context)
  if (countryCode != null) {
    return countryCode
  }
  countryCode = detectLocaleCountry(context)
  // These fallbacks run only when the locale country was empty or its lookup threw; on Android N
  // and later, the first entry of the locale list is used, and its country can still be an empty
  // string.
  return if (countryCode != null) {
    countryCode
  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    val locale = context.resources.configuration.locales[0]
    locale.country
  } else {
    // Before N this reads the same legacy locale field that detectLocaleCountry checked, and
    // returns its country as is, even when empty.
    context.resources.configuration.locale.country
  }
}

/**
 * Returns the SIM's country ISO code, or null when the code is null or empty or when the lookup
 * throws; exceptions are printed, not rethrown.
 */
private fun detectSIMCountry(context: Context): String? {
  try {
    val twm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return if (twm.simCountryIso.notEmpty()) twm.simCountryIso else null
  } catch (e: Exception) {
    e.printStackTrace()
  }
  return null
}

/**
 * Same as detectSIMCountry, but reads the country of the registered mobile network.
 */
private fun detectNetworkCountry(context: Context): String? {
  try {
    val twm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return if (twm.networkCountryIso.notEmpty()) twm.networkCountryIso else null
  } catch (e: Exception) {
    e.printStackTrace()
  }
  return null
}

private fun detectLocaleCountry(context: Context): String? {
  try {
    val country = context.resources.configuration.locale.country
    // notEmpty is negated here, so a null or empty country maps to null and any non-empty code is
    // returned.
    return if (!country.notEmpty()) null else country
  } catch (e: Exception) {
    e.printStackTrace()
  }
  return null
}

/**
 * Styles the title by priority. A selected title gets the blue circle and white text and ignores
 * the highlight; the current date gets the blue border. Only other titles get a transparent
 * background and gray text, followed by the Highlight overrides.
 */
fun applyHighLight(title: AppCompatTextView, selected: Boolean, currentDate: Boolean, highlight: Highlight?) {
  if (selected) {
    title.setBackgroundResource(R.drawable.circle_blue)
    title.setTextColor(ContextCompat.getColor(title.context, R.color.white))

  } else if (currentDate) {
    title.setBackgroundResource(R.drawable.blue_rounded_border_button)
    title.setTextColor(ContextCompat.getColor(title.context, R.color.blue_100))
    // Returning here skips the highlight block, so a Highlight is never applied to the current
    // date.
    return
  } else {
    title.setBackgroundColor(ContextCompat.getColor(title.context, R.color.transparent))
    title.setTextColor(ContextCompat.getColor(title.context, R.color.gray_016))

    // Highlight fields are applied in order, and later fields replace the background set by
    // earlier ones: borderColor overrides the backgroundColor oval, and a horizontal gradient
    // overrides both.
    highlight?.let {
      if (it.backgroundColor != null) {
        val drawable = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the same
        // applies to textColor and borderColor below.
        drawable.setColor(Color.parseColor(it.backgroundColor))
        drawable.shape = GradientDrawable.OVAL
        title.background = drawable
      }
      if (it.textColor != null) {
        title.setTextColor(Color.parseColor(it.textColor))
      }
      if (it.borderColor != null) {
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.shape = GradientDrawable.OVAL
        // The border is drawn on a white oval fill, so it replaces any backgroundColor fill set
        // above.
        drawable.setStroke(Utils.dp2px(title.context.resources, 2f).toInt(), Color.parseColor(it.borderColor))
        title.background = drawable
      }
      if (it.backgroundGradient != null) {
        // Only the value "horizontal" has an effect; any other gradient string leaves the
        // background as set above.
        if (it.backgroundGradient == "horizontal") {
          title.setBackgroundResource(R.drawable.circle_gradient)
        }
      }
    }
  }
}

/**
 * Has no selected or current-date states. backgroundColor tints the existing background drawable
 * instead of replacing it, so its shape is kept.
 */
fun applyHighLightTextView(textView: TextView, highlight: Highlight?) {
  highlight?.let {
    if (it.backgroundColor != null) {
      val background = textView.background
      background.tintIt(Color.parseColor(it.backgroundColor))
    }
    if (it.textColor != null) {
      textView.setTextColor(Color.parseColor(it.textColor))
    }
    // No shape is set, so this drawable is the default rectangle rather than the oval used in
    // applyHighLight, and it replaces the tinted background.
    if (it.borderColor != null) {
      val drawable = GradientDrawable()
      drawable.setColor(Color.WHITE)
      drawable.setStroke(Utils.dp2px(textView.context.resources, 2f).toInt(), Color.parseColor(it.borderColor))
      textView.background = drawable
    }
    if (it.backgroundGradient != null) {
      if (it.backgroundGradient == "horizontal") {
        // A horizontal gradient replaces whatever background the earlier fields produced.
        textView.setBackgroundResource(R.drawable.gradient_horizontal_rounded)
      }
    }
  }
}

/**
 * Adds a K or M suffix above the thresholds. decimalPlaces selects the mode, and any value above 2
 * turns off both suffixes and decimals.
 */
fun prettifyCount(count: Float, decimalPlaces: Int): String {
  return when {
    // Exactly zero returns "0" in every mode, so two decimal places never produce "0.00".
    count == 0f -> "0"
    // More than two places prints the truncated integer with no suffix: 1234.7 gives "1234" and
    // 2500000 gives "2500000".
    decimalPlaces > 2 -> String.format("%d", count.toInt())
    // With one or two places, a million or more gives two decimals and M (1500000 gives "1.50M"),
    // a thousand or more gives K (2500 gives "2.50K"), and smaller values use decimalPlaces digits
    // (12.345 with 1 gives "12.3").
    decimalPlaces > 0 -> when {
      count >= 1000000 -> String.format("%.2fM", count / 1000000)
      count >= 1000 -> String.format("%.2fK", count / 1000)
      else -> String.format("%." + decimalPlaces + "f", count)
    }
    else -> when {
      // With zero or negative decimalPlaces, smaller values print as truncated integers, so 999.9
      // gives "999". Negative counts never get a suffix. String.format uses the default locale, so
      // the decimal separator can be a comma.
      count >= 1000000 -> String.format("%.2fM", count / 1000000)
      count >= 1000 -> String.format("%.2fK", count / 1000)
      else -> String.format("%d", count.toInt())
    }
  }
}

/**
 * Counts whole days between the date and today after truncating both to the start of the day, so
 * yesterday at 23:59 gives 1; null gives 0, and a future date gives a negative number.
 */
fun getDaysAgo(from: DateTime?): Int {
  return from?.withTimeAtStartOfDay()?.let { date -> Days.daysBetween(date, DateTime.now().withTimeAtStartOfDay()).getDays() }
      ?: 0
}

fun isSamsung(): Boolean {
  val flavour = "prod".toLowerCase()
  return flavour.contains("samsung")
}

/**
 * Fills or clears the three offline URL fields of the class in place, according to the repository.
 */
fun applyOffline(c: WorkoutClass, offlineRepository: OfflineRepository) {
  val available = offlineRepository.isAvailableOffline(c)
  if (available) {
    c.offlineUrl = offlineRepository.getOfflineUrl(c)
    c.offlineMusicUrl = offlineRepository.getOfflineMusicUrl(c)
    c.offlineVoiceUrl = offlineRepository.getOfflineVoiceUrl(c)
    // Saved lists are passed to the repository only for a class that is available offline; they
    // come from the class's user info, which may be null.
    offlineRepository.updateSavedList(c, c.userInfo?.savedLists)
  } else {
    // A class that is not available offline has all three URLs cleared, so paths set by an earlier
    // call do not remain.
    c.offlineUrl = null
    c.offlineMusicUrl = null
    c.offlineVoiceUrl = null
  }
}

fun roundDate(dateTime: DateTime): DateTime {
  var min = dateTime.minuteOfHour
  var rounded = min % 15.0
  // A time already on a quarter hour (minute 0, 15, 30 or 45) is returned unchanged, seconds
  // included.
  if (rounded == 0.0) return dateTime

  var deviation = (Math.round(min / 15.0) * 15).toInt()

  var nextQuarter = deviation + 1 * 15
  return when {
    nextQuarter > 60 -> dateTime.plusHours(1).withMinuteOfHour(nextQuarter % 60)
    nextQuarter == 60 -> dateTime.plusHours(1).withMinuteOfHour(0)
    else -> dateTime.withMinuteOfHour(nextQuarter)
  }

}

/**
 * Decodes the image behind the URI into a full bitmap, re-encodes it as JPEG at quality 100 and
 * returns the bytes as Base64; use closes the input stream once decoding finishes.
 */
fun encodeImage(context: Context, uri: Uri): String {
  val bm = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
  val baos = ByteArrayOutputStream()
  bm.compress(Bitmap.CompressFormat.JPEG, 100, baos) //bm is the bitmap object
  // Base64.DEFAULT inserts line breaks into the output, so the returned string contains newlines.
  return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
}

/**
 * Divides by the system display density and truncates: at density 2.75, 100.pxToDp gives 36.
 */
val Int.pxToDp: Int
  get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the same density and truncates: at density 2.75, 24.dpToPx gives 66.
 */
val Int.dpToPx: Int
  get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Draws a CircleTextSpan behind the last word when that word parses as an Int. For example, "Week
 * 3" spans the "3" from index 5 to 6; text without a space is checked as a whole.
 */
fun TextView.withNumberCircularPadding(value: String) {
  val spannable = SpannableString(value)
  val number = value.substring(value.lastIndexOf(" ") + 1, value.length)
  if (number.toIntOrNull() != null) {
    spannable.setSpan(CircleTextSpan(ContextCompat.getColor(context, R.color.blue_text_background),
        ContextCompat.getColor(context, R.color.blue_100), 20),
        value.lastIndexOf(" ") + 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  // The text is set as a SpannableString even when no span was added.
  text = spannable
}

fun getRandomColor(): Int {
  val rand = Random()
  // Fully opaque, with each RGB channel drawn independently from 0 to 255; a new Random is created
  // on every call.
  return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256))
}

/**
 * Returns a string only when the key maps to a JSON primitive, so numbers and booleans come back
 * as their text; a missing key, JsonNull, objects and arrays all give "".
 */
fun Map<String, JsonElement>.getString(key: String): String =
    if (this[key]?.isJsonPrimitive == true) this[key]?.asString
        ?: "" else ""

/**
 * Uses the same primitive check and returns false for absent or non-primitive values; how a
 * non-boolean primitive converts is left to Gson's asBoolean.
 */
fun Map<String, JsonElement>.getBoolean(key: String): Boolean =
    if (this[key]?.isJsonPrimitive == true) this[key]?.asBoolean
        ?: false else false

/**
 * Uses the same check and returns 0f by default; converting a non-numeric primitive is left to
 * Gson's asFloat.
 */
fun Map<String, JsonElement>.getFloat(key: String): Float =
    if (this[key]?.isJsonPrimitive == true) this[key]?.asFloat
        ?: 0f else 0f

/**
 * Accepts a color with or without the leading #, so "FF0000" and "#FF0000" both give opaque red;
 * any parse failure returns 0, which is fully transparent black.
 */
fun String.toColor(): Int {
  return try {
    if (this.startsWith("#")) Color.parseColor(this)
    else Color.parseColor("#$this")
  } catch (e: Exception) {
    0
  }
}

/**
 * SRC_ATOP keeps the image's alpha and paints the color over its opaque parts, so transparent
 * areas stay transparent.
 */
fun ImageView.tintIt(color: Int) {
  this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

/**
 * Tints the view's background drawable rather than the view's content.
 */
fun View.tintIt(color: Int) {
  this.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

/**
 * Applies the same SRC_ATOP filter directly to the drawable, replacing any filter it already had.
 */
fun Drawable.tintIt(color: Int) {
  this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

/**
 * Streams confetti from just above the top edge, starting across the screen width extended by 50
 * pixels on each side.
 */
fun showKonfetti(view: KonfettiView, type: CONFETTI_TYPE) {
  val colors = ArrayList<Int>()
  // The type selects the array resource; every entry must be a string Color.parseColor accepts, or
  // this call throws.
  view.context.resources.getStringArray(
      when (type) {
        CONFETTI_TYPE.MUTLICOLOR -> R.array.confetti
        CONFETTI_TYPE.RED -> R.array.confetti_red
        CONFETTI_TYPE.BLUE -> R.array.confetti_blue
        CONFETTI_TYPE.GOLD -> R.array.confetti_golden
      }
  ).forEach { color ->
    colors.add(Color.parseColor(color))
  }

  // Particles move in any direction from 0 to 359 degrees at speeds from 3 to 25, live for 3000 ms
  // and fade out; streamFor emits 1000 per second for 1000 ms.
  view.build()
      .addColors(colors)
      .setDirection(0.0, 359.0)
      .setSpeed(3f, 25f)
      .setFadeOutEnabled(true)
      .setTimeToLive(3000L)
      .addShapes(Shape.RECT, Shape.CIRCLE)
      .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
      .setPosition(-50f, getWidthScreen(view.context) + 50f, -50f, -50f)
      .streamFor(1000, 1000)
}

/**
 * Uses the same particle setup and color mapping as showKonfetti, so changes to either must be
 * made in both; here a single burst of 1000 particles is emitted.
 */
fun showKonfettiBurst(view: KonfettiView, parent: View, type: CONFETTI_TYPE) {
  val colors = ArrayList<Int>()
  view.context.resources.getStringArray(
      when (type) {
        CONFETTI_TYPE.MUTLICOLOR -> R.array.confetti
        CONFETTI_TYPE.RED -> R.array.confetti_red
        CONFETTI_TYPE.BLUE -> R.array.confetti_blue
        CONFETTI_TYPE.GOLD -> R.array.confetti_golden
      }
  ).forEach { color ->
    colors.add(Color.parseColor(color))
  }

  // The burst starts at parent's centre, computed from its x and y, which are relative to parent's
  // own container.
  view.build()
      .addColors(colors)
      .setDirection(0.0, 359.0)
      .setSpeed(3f, 25f)
      .setFadeOutEnabled(true)
      .setTimeToLive(3000L)
      .addShapes(Shape.RECT, Shape.CIRCLE)
      .addSizes(Size(8, 5f), Size(12, 10f), Size(18, 15f))
      .setPosition(parent.getX() + parent.getWidth() / 2, parent.getY() + parent.getHeight() / 2)
      .burst(1000)
}

/**
 * Reads the platform status_bar_height dimension by name. getIdentifier returns 0 when it is
 * missing, and then 24dp in pixels is used instead, for example 72 at density 3.
 */
fun Context.getStatusbarHeight(): Int {
  val resources = this.resources
  return 24.dpToPx.let { value ->
    resources.getIdentifier("status_bar_height", "dimen", "android").let { res ->
      if (res > 0) resources.getDimensionPixelSize(res) else value
    }
  }
}

/**
 * False for both a null and an empty moves list.
 */
fun WorkoutClass.hasMoves(): Boolean = moves?.isNotEmpty() == true

/**
 * Formats inches as feet and inches: 70 gives 5' 10", while 0 or a negative value gives 0'.
 */
val Int.inchesToHeight: String
  get() = if (this > 0) (this / 12).toString() + "\' " + (this % 12).toString() + "\"" else "0\'"

/**
 * Formats seconds as minutes plus leftover seconds: 125 gives "2 min 5 sec", 120 gives "2 min "
 * with a trailing space, and 0 or less gives "0min".
 */
val Int.secondsToPace: String
  get() = if (this > 0) (this / 60).toString() + " min " + if (this % 60 > 0) "${this % 60} sec" else "" else "0min"

/**
 * Returns the new card layout when the redesign flag is set and the older one otherwise; the two
 * helpers below make the same choice.
 */
fun getHCFeedOtherWorkoutCardLayout(feedRedesignEnabled: Boolean): Int =
    if (feedRedesignEnabled)
      R.layout.item_hc_feed_other_workout_new
    else
      R.layout.item_hc_feed_other_workout

fun getHCFeedPlanWorkoutCardLayout(feedRedesignEnabled: Boolean): Int =
    if (feedRedesignEnabled)
      R.layout.item_hc_feed_plan_item_workout_new
    else
      R.layout.item_hc_feed_plan_item_workout

/**
 * Maps 0 to Sun through 6 to Sat, with Tues and Thurs as longer forms; any other number gives an
 * empty string.
 */
fun getShortDayForInt(day: Int): String =
    when (day) {
      0 -> "Sun"
      1 -> "Mon"
      2 -> "Tues"
      3 -> "Wed"
      4 -> "Thurs"
      5 -> "Fri"
      6 -> "Sat"
      else -> ""
    }

/**
 * false maps to GONE, which removes the view from layout, while visibilityInvisibility uses
 * INVISIBLE, which keeps its space.
 */
val Boolean.visibility: Int
  get() = if (this) View.VISIBLE else View.GONE

val Boolean.visibilityInvisibility: Int
  get() = if (this) View.VISIBLE else View.INVISIBLE

fun getWorkoutCardLayout(workoutRedesignEnabled: Boolean): Int =
    if (workoutRedesignEnabled) R.layout.workout_item_new else R.layout.workout_item
