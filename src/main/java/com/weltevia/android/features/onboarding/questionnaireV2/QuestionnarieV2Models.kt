/*
 * Converts a raw questionnaire payload into app question models. The survey mapper runs each raw
 * question through QuestionRaw.toAppModel, which chooses a concrete question class from its type
 * and maps answers and show-if conditions with the smaller mappers. Questions with no type are
 * dropped, but a date that fails to parse throws and stops the whole conversion.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat

// region RAW MODELS
fun getQuestionType(type: String) = QuestionTypeRaw.values().find { it.type == type }
// endregion

// region MAPPERS
fun ShowIfRaw.toAppModel() = ShowIf(questionId, givenAnswers)

/**
 * An action equal to the push-permission type string gives PUSH_PERMISSION, and any other action,
 * including null, gives NONE.
 */
fun AnswerRaw.toAppModel() = AnswerItem(
    id, text, nextQuestionId, note, iconUrl, showIf?.toAppModel(), viewType,
    if (AnswerActionType.PUSH_PERMISSION.type == action) AnswerActionType.PUSH_PERMISSION else AnswerActionType.NONE,
    paramValue, overrideMultiSelect
)

@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun QuestionRaw.toAppModel(): BaseQuestion? {
    // Dates use the yyyy-MM-dd pattern, so "1990-05-14" parses to midnight of that day in the
    // default time zone.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    // A question with a null type maps to null instead of throwing.
    val typeLocal = questionType ?: return null
    val previouslySubmittedAnswer = previouslySubmittedAnswer
    return when (typeLocal) {
        // Date questions need a range, and a null range throws before any parsing; the stored
        // answer is parsed from singleResponse.
        QuestionTypeRaw.DATE -> DateQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered, simpleDateFormat.parse(range!!.min), simpleDateFormat.parse(range.max),
            simpleDateFormat.parse(range.rangeDefaultValue),
            previouslySubmittedAnswer?.run { simpleDateFormat.parse(singleResponse) }
        )
        // With no maximum there is no selection limit, and with no minimum one selection is
        // required; answers must be present.
        QuestionTypeRaw.MULTIPLE_CHOICE -> MultipleChoiceQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered, maxNumberSelected ?: Int.MAX_VALUE, minNumberSelected ?: 1,
            isMultiSelect, answers!!.map(AnswerRaw::toAppModel), previouslySubmittedAnswer?.multipleResponse
        )
        QuestionTypeRaw.PROFILE_PHOTO_UPLOAD -> ProfileUploadQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered
        )
        // Range bounds and the previous answer arrive as text and are converted with toInt, so
        // "150" becomes 150.
        QuestionTypeRaw.RANGE -> {
            val range = range!!
            RangeQuestion(
                id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
                hideIfAnswered, range.min.toInt(), range.max.toInt(), range.rangeDefaultValue.toInt(), unit,
                previouslySubmittedAnswer?.singleResponse?.toInt(), move, moveCTA
            )
        }
        // The boolean flag marks height (false) or pace (true) in the shared PaceHeightQuestion
        // type.
        QuestionTypeRaw.HEIGHT -> PaceHeightQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered, false, previouslySubmittedAnswer?.singleResponse?.toInt()
        )
        QuestionTypeRaw.PACE -> PaceHeightQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered, true, previouslySubmittedAnswer?.singleResponse?.toInt()
        )
        // Builds the same RangeQuestion as RANGE.
        QuestionTypeRaw.STRENGTH_RANGE -> {
            val range = range!!
            RangeQuestion(
                id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
                hideIfAnswered, range.min.toInt(), range.max.toInt(), range.rangeDefaultValue.toInt(), unit,
                previouslySubmittedAnswer?.singleResponse?.toInt(), move, moveCTA
            )
        }
        QuestionTypeRaw.PUSH_NOTIFICATION -> GoNextQuestion(
            id, paramKey, text, description, isSkippable, nextQuestionId, startQuestionnaireFlow,
            hideIfAnswered
        )
    }
}

/**
 * Null results are filtered out before the non-null cast, so the survey keeps only typed
 * questions, under their original keys.
 */
@Throws(ParseException::class)
fun QuestionnarieV2RawResponse.toAppModel() = Survey(
    firstSurveyQuestionId,
    questions.mapValues { it.value.toAppModel() }
        .filterValues { it != null }
        .mapValues { it.value!! }
)
// endregion
