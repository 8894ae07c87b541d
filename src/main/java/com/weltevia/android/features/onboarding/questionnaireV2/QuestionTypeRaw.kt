/*
 * Lists the known question kinds, each paired with the string that identifies it in raw question
 * data.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

enum class QuestionTypeRaw(val type: String) {
    RANGE("range"),
    DATE("date"),
    MULTIPLE_CHOICE("multipleChoice"),
    PACE("pace"),
    HEIGHT("height"),
    PROFILE_PHOTO_UPLOAD("profilePhotoUpload"),
    STRENGTH_RANGE("strengthRange"),
    PUSH_NOTIFICATION("pushNotificationV2"),
}
