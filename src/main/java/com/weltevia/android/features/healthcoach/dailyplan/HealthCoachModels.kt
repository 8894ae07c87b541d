/*
 * Extension helpers that turn health coach models into UI and analytics values: they color a
 * TextView from a Highlight, build CardModalItem popups from plan items or habits, and render a
 * HealthCoachDay as a full timestamp, an analytics date string or a day offset from today.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.graphics.Color
import android.widget.TextView
import com.weltevia.android.features.healthcoach.habits.HabitElement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

/**
 * Color.parseColor throws IllegalArgumentException if either string is not a valid color.
 */
fun TextView.styleHightlight(highlight: Highlight) {
    setTextColor(Color.parseColor(highlight.textColor))
    setBackgroundColor(Color.parseColor(highlight.backgroundColor))
}

fun PlanItem.toCardModalItem(): CardModalItem =
    CardModalItem(image, title, description, explanation, primaryCta, secondaryCta)

/**
 * Each button is null when its flag is false; with both flags true the card gets both the add and
 * the remove button.
 */
fun HabitElement.toCardModalItem(showAdd: Boolean, showRemove: Boolean): CardModalItem {
    val primaryCta = if (showAdd) Cta("Add habit", null, Highlight("#ffffff", "#001aff")) else null
    val secondaryCta = if (showRemove) Cta("Remove habit", null, Highlight("#ffffff", "#ff0000")) else null
    return CardModalItem(image, title, description, explanation, primaryCta, secondaryCta)
}

// For a day other than today, uses that day's date with the current time of day.
fun HealthCoachDay.toTimestamp() : String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
    val currentDate = Calendar.getInstance()
    // For today, or when dateTime is null, the current moment is formatted unchanged.
    if(!this.isToday)
        this.dateTime?.also {
            val currentHour = currentDate.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentDate.get(Calendar.MINUTE)
            val currentSecond = currentDate.get(Calendar.SECOND)
            val currentMillis = currentDate.get(Calendar.MILLISECOND)
            currentDate.time = it.toDate()
            currentDate.set(Calendar.HOUR_OF_DAY, currentHour)
            currentDate.set(Calendar.MINUTE, currentMinute)
            currentDate.set(Calendar.SECOND, currentSecond)
            currentDate.set(Calendar.MILLISECOND, currentMillis)
        }
    return dateFormat.format(currentDate.time)
}

/**
 * Returns an empty string when dateTime is null.
 */
fun HealthCoachDay.toAnalyticsTimestamp() : String = this.dateTime?.let {
    it.toString(DateTimeFormat.forPattern("YYYY-MM-dd"))
} ?: ""

/**
 * Counts calendar days from today's local date, so a day two days ago gives -2; today or a null
 * dateTime gives 0.
 */
fun HealthCoachDay.toAnalyticsDateDiff() : Int = if (this.isToday) 0 else {
    val today = DateTime(Date()).toLocalDate()
    this.dateTime?.let { Days.daysBetween(today, it.toLocalDate()).days } ?: 0
}
