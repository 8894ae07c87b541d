// Stand-in for Fabric's com.crashlytics.android.core.CrashlyticsCore (not served): the log lines
// and non-fatal exceptions go to android.util.Log, tagged with the user e-mail when one is set.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "CrashlyticsCore";

    private volatile String userEmail;

    public void setUserEmail(String email) {
        userEmail = email;
    }

    public void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception" + (userEmail != null ? " (user " + userEmail + ")" : ""), throwable);
    }
}
