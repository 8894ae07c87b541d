/*
 * Per-user flags from JSON, each nullable so that a missing key stays distinct from an explicit
 * value.
 */
package com.weltevia.android.features.onboarding.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class UserConfig {
    @SerializedName("overrideVisitorId")
    @Nullable
    public String overrideVisitorId;

    /**
     * The JSON key ShowLandingPageAfterSubscription maps to shouldShowLanding.
     */
    @SerializedName("ShowLandingPageAfterSubscription")
    @Nullable
    public Boolean shouldShowLanding;

    @SerializedName("ShowQuestionnaire")
    @Deprecated
    @Nullable
    public Boolean shouldShowQuestionnaire;
}
