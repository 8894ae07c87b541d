/*
 * Top-level helpers that format a WorkoutClass's duration in milliseconds and its incline as
 * display text, check the fields of an Offline record, and choose image URLs. JvmName lets Java
 * call them as static methods of UtilsDataModels.
 */
@file:JvmName("UtilsDataModels")

package com.weltevia.android.features.common.data

import com.weltevia.android.features.common.data.models.Offline
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.Strings
import com.weltevia.android.util.notEmpty

import java.util.Locale
import java.util.concurrent.TimeUnit

fun durationFormattedMinutes(cls: WorkoutClass): String {
	if (cls.duration != null) {
		val ms: Long = cls.duration!!
		val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
		// With 150000 ms there are 2 minutes and 30 seconds, which gives "2 min"; with 151000 ms
		// the 31 seconds round it up to "3 min". A null duration gives "0 min".
		val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(minutes)
		return String.format(Locale.US, "%d min", if ((seconds > 30)) minutes + 1 else minutes)
	} else {
		return String.format(
			Locale.US, "%d min", 0
		)
	}
}

fun getDurationFormatted(cls: WorkoutClass): String {
	if (cls.duration != null) {
		val millis: Long = cls.duration!!
		// With 125000 ms this gives "02m 05s". Minutes above 59 are not turned into hours.
		return String.format(
			Locale.US,
			"%02dm %02ds",
			TimeUnit.MILLISECONDS.toMinutes(millis),
			TimeUnit.MILLISECONDS.toSeconds(millis % TimeUnit.MINUTES.toMillis(1))
		)
	} else {
		return String.format(
			Locale.US,
			"%02dm %02ds",
			TimeUnit.MILLISECONDS.toMinutes(0),
			TimeUnit.MILLISECONDS.toSeconds(0)
		)
	}
}

/**
 * If incline is null, the result is just "%".
 */
fun getPeakInclineFormatted(cls: WorkoutClass) = String.format("%s%%", cls.incline?.toString() ?: "")

fun isNotValidSet(offline: Offline): Boolean {
	// Returns true when folder, name or bucket fails Strings.isEmpty, or when extension is null,
	// empty or does not contain "mp3".
	return Strings.isEmpty(offline.folder) ||
		Strings.isEmpty(offline.name) ||
		Strings.isEmpty(offline.bucket) ||
		offline.extension.isNullOrEmpty() ||
		offline.extension?.contains("mp3") == false
}

/**
 * Uses backUrl when shareable fails notEmpty; backUrl itself returns null when background also
 * fails notEmpty, so the result can be null.
 */
fun shareableUrl(cls: WorkoutClass) = if (cls.images?.shareable.notEmpty()) cls.images?.shareable else backUrl(cls)

fun backUrl(cls: WorkoutClass) = if (cls.images?.background.notEmpty()) cls.images?.background else null
