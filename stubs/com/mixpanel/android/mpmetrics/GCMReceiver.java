// Stand-in for Mixpanel's com.mixpanel.android.mpmetrics.GCMReceiver (the served mixpanel-android
// needs the old support library and an unserved play-services-gcm). On a GCM registration it
// keeps the registration id in the app's shared preferences; there is no Mixpanel to send it to.
package com.mixpanel.android.mpmetrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMReceiver extends BroadcastReceiver {

    private static final String TAG = "MixpanelGCMReceiver";
    private static final String PREFERENCES = "com.mixpanel.android.mpmetrics.GCMReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null) {
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putString("registration_id", registrationId).apply();
            } else {
                Log.w(TAG, "GCM registration failed: " + intent.getStringExtra("error"));
            }
        }
    }
}
