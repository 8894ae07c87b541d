/*
 * Receives push intents, passing registration intents to the Mixpanel receiver superclass and
 * turning message intents into a local notification. handleNotif copies selected routing extras
 * into a JSON object and serialises it into a one-shot PendingIntent that opens SplashActivity. It
 * then ensures the high-importance channel exists on Android 8 and later and posts the
 * notification with mp_message as its text. Intents with any other action are ignored.
 */
package com.weltevia.android.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.weltevia.android.R;
import com.weltevia.android.features.onboarding.SplashActivity;
import com.weltevia.android.util.Strings;
import com.mixpanel.android.mpmetrics.GCMReceiver;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WelteviaGCMReceiver extends GCMReceiver {

    private static final String TAG = "WelteviaNotif";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only REGISTRATION reaches the superclass; RECEIVE is handled entirely here, and other
        // actions do nothing.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            super.onReceive(context, intent);
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            handleNotif(context, intent);
        }
    }

    private void handleNotif(Context context, Intent intent) {
        // This is null when the extra is absent; the notification is still posted, just without
        // body text.
        String message = intent.getStringExtra("mp_message");
        JSONObject pushData = null;
        try {
            pushData = new JSONObject();
            // Each key is copied only when the extra exists and is non-empty, so SplashActivity
            // sees absent keys rather than empty strings.
            if (intent.hasExtra("type") && Strings.notEmpty(intent.getStringExtra("type"))) {
                pushData.putOpt("type", intent.getStringExtra("type"));
            }

            if (intent.hasExtra("categoryId") && Strings.notEmpty(intent.getStringExtra("categoryId"))) {
                pushData.putOpt("categoryId", intent.getStringExtra("categoryId"));
            }

            if (intent.hasExtra("classId") && Strings.notEmpty(intent.getStringExtra("classId"))) {
                pushData.putOpt("classId", intent.getStringExtra("classId"));
            }

            if (intent.hasExtra("subcategoryId") && Strings.notEmpty(intent.getStringExtra("subcategoryId"))) {
                pushData.putOpt("subcategoryId", intent.getStringExtra("subcategoryId"));
            }
            // Both campaign and ~campaign write the same ~campaign key; because ~campaign is
            // checked second, it wins when both are set, e.g. campaign=a and ~campaign=b gives b.
            if (intent.hasExtra("campaign") && Strings.notEmpty(intent.getStringExtra("campaign"))) {
                pushData.putOpt("~campaign", intent.getStringExtra("campaign"));
            }

            if (intent.hasExtra("~campaign") && Strings.notEmpty(intent.getStringExtra("~campaign"))) {
                pushData.putOpt("~campaign", intent.getStringExtra("~campaign"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // pushData was assigned before anything in the try could throw, so it is non-null here; a
        // failed putOpt keeps the keys already added.
        splashIntent.putExtra("push_data", pushData.toString());
        // A random request code keeps this PendingIntent from matching one still held by an
        // earlier notification, so each tap carries its own push_data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), splashIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Notification channels exist only from Android 8; creating the channel again with the
        // same id on every push is allowed and keeps it registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(TAG, context.getString(R.string.app_name), importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TAG)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setChannelId(TAG)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notif_logo)
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        Notification notification = builder.build();
        // A random id makes each push a separate notification instead of replacing the previous
        // one.
        NotificationManagerCompat.from(context).notify(new Random().nextInt(), notification);

    }
}
