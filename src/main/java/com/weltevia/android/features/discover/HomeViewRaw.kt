/*
 * Turns a nullable raw home view payload into a HomeView and yields null rather than throwing when
 * the data is unusable. sanitize handles general rows whose viewType is in HomeView.VIEW_TYPES.
 * sanitizeSpotlight builds a reduced view that needs background, title and action. Both sanitize
 * the nested action themselves.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.Background
import com.weltevia.android.features.common.data.models.CtaActionRaw
import com.weltevia.android.features.common.data.models.CtaButton
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

class HomeViewRaw(
    val viewType: String?,
    val background: Background?,
    val action: CtaActionRaw?,
    val icon: String?,
    val title: String?,
    val topCaption: String?,
    val subtitle: String?,
    val cta: CtaButton?,
    val loggingContext: Map<String, String>?,
    val nudge: Nudge?,
    val tag: HomeTag?,
    val workout: WorkoutClassRaw?,
    val itemId: String?
): RawData<HomeView> {
    /**
     * Any exception, including the deliberate NullPointerExceptions below, prints its stack trace
     * and returns null. For example, a listed viewType with a null action, or an action whose
     * sanitize yields null, gives null.
     */
    override fun sanitize(): HomeView? = try {
        if (HomeView.VIEW_TYPES.contains(viewType)) {
            // The three false flags and three nulls are passed by position, so they depend on
            // HomeView's parameter order.
            HomeView(
                viewType ?: throw NullPointerException(),
                background,
                action?.sanitize() ?: throw NullPointerException(),
                icon,
                title,
                topCaption,
                subtitle,
                cta,
                loggingContext,
                nudge,
                tag,
                false,
                false,
                false,
                null,
                null,
                null,
                workout?.sanitize(),
                itemId
            )

        } else null
    } catch (exc: Exception) {
        exc.printStackTrace()
        null
    }

    /**
     * Skips the VIEW_TYPES check, and any field not passed keeps HomeView's default.
     */
    fun sanitizeSpotlight(): HomeView? = try {
        HomeView(
            background = background ?: throw NullPointerException(),
            title = title ?: throw NullPointerException(),
            action = action?.sanitize() ?: throw NullPointerException(),
            itemId = itemId,
            loggingContext = loggingContext
        )
    } catch (exc: Exception) {
        // spotlight items missing required fields are silently skipped
        null
    }
}
