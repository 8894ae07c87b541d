/*
 * Holds the strava connected account; the field stays null until something assigns it.
 */
package com.weltevia.android.features.onboarding.model;

public class ConnectedAccounts {
    public ConnectedAccount strava;
}
