/*
 * Holds a date question with its min, max, default and any earlier answer, and converts between
 * picker numbers, Dates and server text, all in the "yyyy-MM-dd" pattern.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@Parcelize
data class DateQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    val min: Date,
    val max: Date,
    val default: Date,
    val previouslySubmittedAnswer: Date?
) : BaseQuestion {
    /**
     * Left out of the parcel and rebuilt with each instance.
     */
    @IgnoredOnParcel
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun hasPreviousAnswer() = previouslySubmittedAnswer != null

    @Throws(ParseException::class)
    fun toDate(year: Int, month: Int, day: Int): Date {
        val yearString = year.toString()
        val monthString = month.toString()
        val dayString = day.toString()
        // Parts are not zero-padded: (2020, 3, 5) parses "2020-3-5", with month 3 meaning March.
        return dateFormat.parse("$yearString-$monthString-$dayString")
    }

    fun toServerDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)
}
