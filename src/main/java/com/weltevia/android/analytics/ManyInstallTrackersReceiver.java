/*
 * Receives a broadcast and hands the same context and intent to a new Branch InstallListener,
 * doing nothing else itself.
 */
package com.weltevia.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.InstallListener;

public class ManyInstallTrackersReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new InstallListener().onReceive(context, intent);
    }
}
