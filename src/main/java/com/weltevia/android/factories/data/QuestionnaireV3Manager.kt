/*
 * Describes sending cached questionnaire data and submitting a mutable queue of DataResponse
 * items.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.onboarding.questionnaireV2.DataResponse

interface QuestionnaireV3Manager {

    fun sendCachedData()

    fun submitQueue(submitionQueue: MutableList<DataResponse>)
}
