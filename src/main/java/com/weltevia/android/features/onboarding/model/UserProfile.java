/*
 * Holds a user's avatar image URL, which may be null.
 */
package com.weltevia.android.features.onboarding.model;

import androidx.annotation.Nullable;

public class UserProfile {
    @Nullable
    public String avatar_image_url;
}
