// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no Maven registry
// serves. Crash reports are not sent anywhere: the kit's core writes them to the device log.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static final Crashlytics INSTANCE = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void setUserEmail(String email) {
        INSTANCE.core.setUserEmail(email);
    }
}
