/*
 * Nullable link fields; overrideVisitorId and ShowQuestionnaire map to those JSON keys, while self
 * uses its field name.
 */
package com.weltevia.android.features.onboarding.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Links {
    @SerializedName("overrideVisitorId")
    @Nullable
    public String overrideVisitorId;

    @Nullable
    public String self;

    /**
     * A boxed Boolean lets null stand apart from false.
     */
    @SerializedName("ShowQuestionnaire")
    @Deprecated
    @Nullable
    public Boolean shouldShowQuestionnaire;
}
