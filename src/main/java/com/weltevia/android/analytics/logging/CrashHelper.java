/*
 * Declares a single operation that tags crash reporting with a user email.
 */
package com.weltevia.android.analytics.logging;

public interface CrashHelper {

    void setUserEmail(String email);
}
