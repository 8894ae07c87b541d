/*
 * Builds the answer record for one onboarding question, with one secondary constructor per
 * question kind. Date, range and pace/height answers put their value in answerValue as text and
 * leave answerId and answerParamValue null. Multiple choice fills those two from the selected
 * options and leaves answerValue empty.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import com.weltevia.android.features.onboarding.questionnaireV2.questions.Option
import java.util.Date

data class DataResponse(

    /**
     * all ids of selected options
     */
    val answerId: List<String>?,

    val answerParamValue: Map<String, String>?,

    /**
     * Question response
     */
    val answerValue: String,

    /**
     * The key to send to the server
     */
    val paramKey: String,

    /**
     * question id
     */
    val questionId: String,

    /**
     * The question type as a raw string
     */
    val questionType: String
) {
    /**
     * A one-element list joins to just that element, so answerValue is the plain "yyyy-MM-dd"
     * text, e.g. "2020-03-05".
     */
    constructor(
        question: DateQuestion, date: Date
    ) : this(
        answerId = null,
        answerParamValue = null,
        questionId = question.id,
        questionType = QuestionTypeRaw.DATE.type,
        answerValue = listOf(question.toServerDate(date)).joinToString(),
        paramKey = question.paramKey
    )

    constructor(
        question: RangeQuestion, progress: Int
    ) : this(
        answerId = null,
        answerParamValue = null,
        questionId = question.id,
        questionType = QuestionTypeRaw.RANGE.type,
        answerValue = listOf(progress.toString()).joinToString(),
        paramKey = question.paramKey
    )

    /**
     * Pace and height share this constructor; isPace alone picks the type.
     */
    constructor(
        question: PaceHeightQuestion, unit: Int
    ) : this(
        answerId = null,
        answerParamValue = null,
        questionId = question.id,
        questionType = if (question.isPace) QuestionTypeRaw.PACE.type else QuestionTypeRaw.HEIGHT.type,
        answerValue = unit.toString(),
        paramKey = question.paramKey
    )

    /**
     * Only selected options count: with A and C selected and B not, answerId is [A, C]. Repeated
     * ids keep the last paramValue.
     */
    constructor(
        question: MultipleChoiceQuestion, items: List<Option>
    ) : this(
        questionId = question.id,
        questionType = QuestionTypeRaw.MULTIPLE_CHOICE.type,
        answerId = items.filter { it.selected }.map { it.answer.id },
        answerParamValue = items.filter { it.selected }
            .map { it.answer.id to it.answer.paramValue }.toMap(),
        answerValue = "",
        paramKey = question.paramKey
    )
}
