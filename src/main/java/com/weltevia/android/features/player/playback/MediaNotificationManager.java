/*
 * Listens to the music service's media session through a MediaControllerCompat built from the
 * session token. startNotification() takes the current metadata and playback state, builds the
 * notification and puts the service in the foreground. From then on the controller callbacks keep
 * both fields current and repost the notification. It is taken down by a stopped or none state, a
 * destroyed session or stopNotification(). Error notifications use a separate id, so they outlive
 * the media one.
 */
package com.weltevia.android.features.player.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.weltevia.android.R;
import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.player.MusicService;

import timber.log.Timber;

/**
 * Keeps the media notification of the music service in step with its session: shown (and the
 * service in the foreground) while a class plays or is paused, with play/pause that go to the
 * service as commands and a tap that opens the player.
 */
public class MediaNotificationManager extends MediaControllerCompat.Callback {

    public static final String CHANNEL_ID = "weltevia_player";
    /**
     * Two ids, so the error notification neither replaces the media notification nor is removed
     * when the service leaves the foreground.
     */
    private static final int NOTIFICATION_ID = 412;
    private static final int ERROR_NOTIFICATION_ID = 413;
    /**
     * Shared by both content intents; with FLAG_UPDATE_CURRENT, a new intent that Android counts
     * as equal replaces the extras of the earlier one.
     */
    private static final int REQUEST_CODE = 100;

    private final MusicService mService;
    private final IntentFactory mIntentFactory;
    private final NotificationManagerCompat mNotificationManager;
    private final MediaSessionCompat.Token mSessionToken;
    private final MediaControllerCompat mController;
    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private WorkoutClass mClass;
    private MediaMetadataCompat mMetadata;
    private PlaybackStateCompat mPlaybackState;
    private boolean mStarted = false;

    public MediaNotificationManager(MusicService service, IntentFactory intentFactory)
        throws RemoteException {
        mService = service;
        mIntentFactory = intentFactory;
        mSessionToken = service.getSessionToken();
        if (mSessionToken == null) {
            throw new RemoteException("The music service has no session");
        }
        mController = new MediaControllerCompat(service, mSessionToken);
        mNotificationManager = NotificationManagerCompat.from(service);
        // Different request codes keep pause and play as two pending intents, because the intents
        // differ only in an extra and Android ignores extras when matching pending intents.
        mPauseIntent = commandIntent(MusicService.CMD_PAUSE, 1);
        mPlayIntent = commandIntent(MusicService.CMD_PLAY, 2);
        // A service restarted by the system must not show a stale notification.
        mNotificationManager.cancelAll();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context) {
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Created once, and an existing channel is left as it is. Low importance posts the
        // notification without sound, and on API 26 and later notifications built with CHANNEL_ID
        // need this channel to exist.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    private PendingIntent commandIntent(String command, int requestCode) {
        Intent intent = new Intent(mService, MusicService.class)
            .setAction(MusicService.ACTION_CMD)
            .putExtra(MusicService.CMD_NAME, command);
        return PendingIntent.getService(mService, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void setClass(WorkoutClass workoutClass) {
        mClass = workoutClass;
    }

    /**
     * Shows the notification and keeps it updated until {@link #stopNotification()}.
     */
    public void startNotification() {
        if (!mStarted) {
            mMetadata = mController.getMetadata();
            mPlaybackState = mController.getPlaybackState();
            Notification notification = createNotification();
            // createNotification returns null while metadata or state is missing; then nothing is
            // registered and the service is not put in the foreground, so a later call can try
            // again.
            if (notification != null) {
                mController.registerCallback(this);
                mService.startForeground(NOTIFICATION_ID, notification);
                mStarted = true;
            }
        }
    }

    public void stopNotification() {
        if (mStarted) {
            // Cleared first so callbacks that still arrive do not repost through
            // updateNotification; stopForeground(true) also removes the foreground notification.
            mStarted = false;
            mController.unregisterCallback(this);
            mNotificationManager.cancel(NOTIFICATION_ID);
            mService.stopForeground(true);
        }
    }

    /**
     * Tells the user the class could not be played; a tap runs the given action, or reopens
     * the player on the class.
     */
    public void showErrorNotification(Exception e, String action, DurationManager durationManager,
                                      WorkoutClass workoutClass, IntentFactory intentFactory) {
        // The tap target is chosen in order: the given action, else the full-screen player on the
        // class, else the splash screen.
        Intent intent = action != null ? new Intent(action)
            : workoutClass != null ? intentFactory.newFullScreenClassActivity(workoutClass)
            : intentFactory.newSplashIntent();
        PendingIntent contentIntent = PendingIntent.getActivity(mService, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        String text = mService.getString(R.string.error_loading_class);
        if (durationManager != null && durationManager.getTotal() > 0) {
            // The listened time is appended in seconds; e.g. a total of 95000 ms becomes 95 s,
            // formatted as 1:35.
            text += " " + DateUtils.formatElapsedTime(durationManager.getTotal() / 1000);
        }
        Timber.e(e, "Playback error notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, CHANNEL_ID)
            .setSmallIcon(R.drawable.notif_logo)
            .setContentTitle(workoutClass != null ? workoutClass.getName()
                : mService.getString(R.string.app_name))
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setAutoCancel(true);
        mNotificationManager.notify(ERROR_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        mPlaybackState = state;
        // A stopped or none state takes the notification down; paused, buffering, error and any
        // other state only refresh it.
        if (state.getState() == PlaybackStateCompat.STATE_STOPPED
            || state.getState() == PlaybackStateCompat.STATE_NONE) {
            stopNotification();
        } else {
            updateNotification();
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        mMetadata = metadata;
        updateNotification();
    }

    @Override
    public void onSessionDestroyed() {
        stopNotification();
    }

    private void updateNotification() {
        Notification notification = createNotification();
        // Posting only while started keeps a late metadata or state change from bringing back a
        // notification after stopNotification(); the same id replaces the foreground notification
        // in place.
        if (notification != null && mStarted) {
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private Notification createNotification() {
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }
        MediaDescriptionCompat description = mMetadata.getDescription();
        // Buffering counts as playing, so the pause action is shown while the stream fills.
        boolean playing = mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING
            || mPlaybackState.getState() == PlaybackStateCompat.STATE_BUFFERING;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, CHANNEL_ID)
            .addAction(playing ? R.mipmap.ic_pause : R.mipmap.ic_play_fill,
                mService.getString(playing ? R.string.label_pause : R.string.label_play),
                playing ? mPauseIntent : mPlayIntent)
            .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0)
                .setMediaSession(mSessionToken))
            .setSmallIcon(R.drawable.notif_logo)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setOngoing(playing)
            .setContentTitle(description.getTitle())
            .setContentText(description.getSubtitle())
            .setLargeIcon(description.getIconBitmap());
        // With a known class, a tap opens its full-screen player; otherwise it uses the activity
        // the session declares.
        if (mClass != null) {
            builder.setContentIntent(PendingIntent.getActivity(mService, REQUEST_CODE,
                mIntentFactory.newFullScreenClassActivity(mClass),
                PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            builder.setContentIntent(mController.getSessionActivity());
        }
        return builder.build();
    }
}
