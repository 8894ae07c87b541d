/*
 * Implements CrashHelper by passing the email straight to the static Crashlytics setUserEmail
 * call.
 */
package com.weltevia.android.analytics.logging;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsCrashHelper implements CrashHelper {

    @Override
    public void setUserEmail(String email) {
        Crashlytics.setUserEmail(email);
    }
}
