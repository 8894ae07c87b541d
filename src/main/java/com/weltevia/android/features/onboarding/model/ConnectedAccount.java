/*
 * Plain holder for one connected account's status string, with no logic or validation.
 */
package com.weltevia.android.features.onboarding.model;

public class ConnectedAccount {
    public String status;
}
