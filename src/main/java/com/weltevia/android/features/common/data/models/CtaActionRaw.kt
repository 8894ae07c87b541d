/*
 * Nullable mirror of CtaAction that implements RawData. sanitize turns it into a CtaAction, or
 * into null when it has no usable type.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class CtaActionRaw(
    val type: ActionType?,
    var categoryId: String?,
    var subCategoryId: String?,
    var trainerId: String?,
    var programId: String?,
    var workoutId: String?,
    var challengeId: String?,
    var bucketId: String?,
    var searchId: String?,
    var listId: String?,
    var activityId: String?,
    val statType: String?,
    var url: String?,
    val quickfindQueryString: String?,
    val showsBackgroundOnLoad: Boolean?
) : RawData<CtaAction> {
    /**
     * type!! throws when type is null, and the catch below turns that into a null result. The
     * other fields are copied unchanged, so a null showsBackgroundOnLoad stays null instead of
     * taking CtaAction's default of false.
     */
    override fun sanitize(): CtaAction? {
        return try {
            CtaAction(
                type = type!!,
                categoryId = categoryId,
                subCategoryId = subCategoryId,
                trainerId = trainerId,
                programId = programId,
                workoutId = workoutId,
                challengeId = challengeId,
                bucketId = bucketId,
                searchId = searchId,
                listId = listId,
                activityId = activityId,
                statType = statType,
                url = url,
                quickfindQueryString = quickfindQueryString,
                showsBackgroundOnLoad = showsBackgroundOnLoad
            )
        } catch (ex: Exception) {
            // Any exception is printed and swallowed here, so callers only see a null result.
            ex.printStackTrace()
            null
        }
    }
}
