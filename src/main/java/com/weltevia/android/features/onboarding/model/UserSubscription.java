/*
 * Pairs a subscription status string with the WelteviaUser it belongs to.
 */
package com.weltevia.android.features.onboarding.model;

import com.weltevia.android.features.common.room.user.data.WelteviaUser;

public class UserSubscription {
    public String status;
    public WelteviaUser user;
}
