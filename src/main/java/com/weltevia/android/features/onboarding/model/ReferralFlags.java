/*
 * Three independent booleans for whether a referral tab, badge and notification appear; all
 * default to false.
 */
package com.weltevia.android.features.onboarding.model;

public class ReferralFlags {
    public boolean showTab;
    public boolean showBadge;
    public boolean showNotification;
}
