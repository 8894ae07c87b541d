/*
 * A media browser service that owns one MediaSessionCompat and plays a single workout class
 * through a PlaybackManager. onCreate injects dependencies and builds a MusicProvider shared by
 * the QueueManager and the Playback. The Playback is single- or dual-stream, chosen from the
 * static isDual flag. onCreate then wires the session callback and creates the notification
 * manager. Play and pause commands arrive as ACTION_CMD intents in onStartCommand; a play command
 * records the class, seeds placeholder metadata and starts an asynchronous artwork load whose
 * result replaces the session metadata. PlaybackManager reports back through the
 * PlaybackServiceCallback methods, which activate the session, publish its state and stop the
 * foreground notification or the service.
 */
package com.weltevia.android.features.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.weltevia.android.WelteviaApplication;
import com.weltevia.android.R;
import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.factories.data.ClassRepository;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.player.model.MusicProvider;
import com.weltevia.android.features.player.playback.ClassService;
import com.weltevia.android.features.player.playback.DurationManager;
import com.weltevia.android.features.player.playback.MediaNotificationManager;
import com.weltevia.android.features.player.playback.Playback;
import com.weltevia.android.features.player.playback.PlaybackManager;
import com.weltevia.android.features.player.playback.QueueManager;
import com.weltevia.android.features.player.playback.StreamPlayback;
import com.weltevia.android.features.player.playback.StreamPlaybackDual;
import com.weltevia.android.util.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Music playback service. Uses PlaybackState to control Media playback, MediaSession initialisation.
 */
public class MusicService extends MediaBrowserServiceCompat
                          implements PlaybackManager.PlaybackServiceCallback {

  /**
   * Key of the string extra that carries CMD_PAUSE or CMD_PLAY on an ACTION_CMD intent.
   */
  public static final String CMD_NAME = "CMD_NAME";
  public static final String CMD_PAUSE = "CMD_PAUSE";
  public static final String CMD_PLAY = "CMD_PLAY";
  public static final String EXTRA_CONNECTED_CAST = "com.example.android.uamp.CAST_NAME";
  public static final String EXTRA_TRACK_ALBUM_URL = "extra_track_album_url";
  public static final String EXTRA_SUBTITLE = "extra_subtitle";
  public static final String EXTRA_AUTHOR = "extra_author";
  public static final String EXTRA_TRACK_SINGLE_SOURCE_URL = "extra_track_single_source_url";
  public static final String EXTRA_TRACK_DUAL_MUSIC_SOURCE_URL =
      "extra_track_dual_music_source_url";
  public static final String EXTRA_TRACK_DUAL_VOICE_SOURCE_URL =
      "extra_track_dual_voice_source_url";
  public static final String EXTRA_CLASS = "extra_class";
  public static final String EXTRA_DURATION_MS = "extra_duration_ms";
  public static final String ACTION_CMD = "com.weltevia.android.features.player.ACTION_CMD";

  /**
   * Set true in onPlaybackStart and false only when onPlaybackStop runs with stopService true;
   * onDestroy does not reset it.
   */
  public static boolean MUSIC_SERVICE_RUNNING = false;
  /**
   * Read only in onCreate, so it must be set before the service is created; changing it later does
   * not affect the Playback already built.
   */
  public static boolean isDual;
  /**
   * Holds strong references to pending Picasso targets so they are not collected before their
   * callback runs. Entries are removed when their load finishes, fails or is cancelled.
   */
  final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<>();
  @Inject ClassRepository classRepository;
  @Inject IntentFactory intentFactory;
  /**
   * Holds the class being played: set on each play command, read when building error
   * notifications, reset when the service is stopped.
   */
  @Inject ClassService mClassService;
  /**
   * The same instance is handed to the Playback built in onCreate and to error notifications.
   */
  @Inject DurationManager mDurationManager;
  private MediaNotificationManager mMediaNotificationManager;
  private QueueManager queueManager;
  private MusicProvider mMusicProvider;
  private PlaybackManager mPlaybackManager;
  // Media Session
  private MediaSessionCompat mSession;

  @Override public void onCreate() {
    super.onCreate();
    Timber.d("onCreate");

    // The channel must exist on Android O and later before any notification is posted to it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      MediaNotificationManager.createChannel(this);
    }

    ((WelteviaApplication) getApplication()).getAppComponent().inject(this);

    // Both QueueManager and the Playback receive this single provider, so metadata written to it
    // in onStartCommand is visible to both.
    mMusicProvider = new MusicProvider();
    queueManager = new QueueManager(mMusicProvider, getResources(),
        new QueueManager.MetadataUpdateListener() {
          // These callbacks dereference mSession and mPlaybackManager, which are assigned further
          // down in onCreate, so they must not fire before onCreate finishes.
          @Override public void onMetadataChanged(MediaMetadataCompat metadata) {
            Timber.d("onMetaDataChanged: %s", metadata.toString());
            mSession.setMetadata(metadata);
          }

          @Override public void onMetadataRetrieveError() {
            Timber.w("onMetadataRetrieveError");
            mPlaybackManager.updatePlaybackState(
                getString(R.string.error_no_metadata));
          }

          // Any change to the current queue index immediately triggers a new play request.
          @Override public void onCurrentQueueIndexUpdated(int queueIndex) {
            Timber.d("onCurrentQueueIndexUpdated");
            mPlaybackManager.handlePlayRequest();
          }

          @Override public void onQueueUpdated(String title,
              List<MediaSessionCompat.QueueItem> newQueue) {
            Timber.d("onQueueUpdated");
            mSession.setQueue(newQueue);
            mSession.setQueueTitle(title);
          }
        });

    // The stop callback depends on the API level: on O and later it only drops foreground status
    // and removes its notification, leaving the service alive; on earlier versions it stops the
    // service.
    Playback playback = isDual ? new StreamPlaybackDual(this, mMusicProvider, mDurationManager,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? () -> stopForeground(true) : this::stopSelf)
        : new StreamPlayback(this, mMusicProvider, mDurationManager,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? () -> stopForeground(true)
                : this::stopSelf);
    // The service passes itself as the PlaybackServiceCallback, so playback events come back to
    // the callback methods below.
    mPlaybackManager = new PlaybackManager(this, queueManager, playback);

    // Start a new MediaSession
    mSession = new MediaSessionCompat(this, "MusicService");
    // Publishes the session token to connecting browser clients; the session must already exist at
    // this point.
    setSessionToken(mSession.getSessionToken());
    mSession.setCallback(mPlaybackManager.getMediaSessionCallback());
    // These flags let the session receive media-button and transport-control events, which go to
    // the PlaybackManager callback set just above.
    mSession.setFlags(
        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

    Context context = getApplicationContext();
    Intent intent = new Intent(context, PlayerNewActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.setAction("");
    // FLAG_UPDATE_CURRENT means a later PendingIntent with the same target and request code 99
    // updates this one's extras instead of creating a second one.
    PendingIntent pi =
        PendingIntent.getActivity(context, 99,  /*request code*/
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
    mSession.setSessionActivity(pi);

    // Publishes an initial state with no error message, so the session has a state before any play
    // request arrives.
    mPlaybackManager.updatePlaybackState(null);

    // A RemoteException is rethrown unchecked, so service creation fails instead of continuing
    // without a notification manager.
    try {
      mMediaNotificationManager = new MediaNotificationManager(this, intentFactory);
    } catch (RemoteException e) {
      throw new IllegalStateException("Could not create a MediaNotificationManager", e);
    }
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {

    // A null intent skips all handling and only returns START_NOT_STICKY.
    if (intent != null) {

      // The "force" extra tears everything down: the stop callback with stopService true,
      // notification removal, a playback stop request, then stopSelf on every API level.
      if (intent.getBooleanExtra("force", false)) {
        onPlaybackStop(true);
        mMediaNotificationManager.stopNotification();
        mPlaybackManager.handleStopRequest(null);
        stopSelf();
      } else {
        String action = intent.getAction();
        String command = intent.getStringExtra(CMD_NAME);

        // Any intent whose action is not ACTION_CMD, including one with no action, is treated as a
        // media-button intent and handed to the session.
        if (ACTION_CMD.equals(action)) {
          if (CMD_PAUSE.equals(command)) {
            mPlaybackManager.handlePauseRequest();
          } else if (CMD_PLAY.equals(command)) {
            // Cancels art loads left from earlier play commands, so a slow old image cannot
            // overwrite the metadata of the class started here.
            cancelPendingArtLoads();

            String subtitle = intent.getStringExtra(MusicService.EXTRA_SUBTITLE);
            String author = intent.getStringExtra(MusicService.EXTRA_AUTHOR);
            // A missing duration extra becomes 0.
            long durationMs = intent.getLongExtra(MusicService.EXTRA_DURATION_MS, 0);

            //For single mode
            String trackSourceUrl =
                intent.getStringExtra(MusicService.EXTRA_TRACK_SINGLE_SOURCE_URL);

            //For dual mode
            String trackDualMusicSourceUrl =
                intent.getStringExtra(MusicService.EXTRA_TRACK_DUAL_MUSIC_SOURCE_URL);
            String trackDualVoiceSourceUrl =
                intent.getStringExtra(MusicService.EXTRA_TRACK_DUAL_VOICE_SOURCE_URL);

            // Whatever this returns, including null when the extra is absent, is passed unchanged
            // to the class service and the notification manager.
            WorkoutClass workoutClass = intent.getParcelableExtra(EXTRA_CLASS);

            mClassService.setCurrentClass(workoutClass);

            mMediaNotificationManager.setClass(workoutClass);

            // All three URLs are stored regardless of mode, with a bundled drawable decoded as
            // placeholder art on every play command.
            mMusicProvider.setMetadata(subtitle, getString(R.string.app_name), author, durationMs,
                BitmapFactory.decodeResource(this.getResources(), R.drawable.class_detail_treadmill),
                trackSourceUrl, trackDualMusicSourceUrl, trackDualVoiceSourceUrl);

            // The art loads asynchronously. The placeholder metadata set above stays until
            // BitmapTarget replaces the art on the session when the load finishes.
            if (Strings.notEmpty(
                intent.getStringExtra(MusicService.EXTRA_TRACK_ALBUM_URL))) {
              // The album URL extra is read a second time here rather than kept from the check
              // above; an empty or absent URL skips the load and leaves the placeholder art.
              loadBitmap(intent.getStringExtra(MusicService.EXTRA_TRACK_ALBUM_URL));
            }

            // Runs after the metadata is set, so the play request sees the new class's sources.
            mPlaybackManager.handlePlayRequest();
          }
        } else {
          MediaButtonReceiver.handleIntent(mSession, intent);
        }
      }
    }

    // START_NOT_STICKY: if the system kills the service, it does not recreate it unless start
    // intents are still pending.
    return START_NOT_STICKY;
  }

  /**
   * The session is released last, after the notification and playback that report to it have been
   * stopped.
   */
  @Override public void onDestroy() {
    Timber.d("onDestroy");

    // Stop the media notification service
    mMediaNotificationManager.stopNotification();

    // Stop the media playback
    mPlaybackManager.handleStopRequest(null);

    // Release the media session
    mSession.release();
  }

  // ---------------------------------------------------------------
  // -------------------- Service Methods --------------------------
  // ---------------------------------------------------------------

  @Override public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
      Bundle rootHints) {

    // Every client receives the same root, named by the app name, with no extras.
    Timber.d("OnGetRoot: clientPackageName=%s; clientUid=%s; rootHints=%s",
        clientPackageName, clientUid, rootHints);

    // Return a BrowserRoot object with the parameters
    return new BrowserRoot(getString(R.string.app_name), null);
  }

  @Override public void onLoadChildren(@NonNull String parentMediaId,
      @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    Timber.d("OnLoadChildren: parentMediaId=%s", parentMediaId);

    // Browsing is not supported: always returns an empty list
    result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
  }

  // ----------------------------------------------------------------
  // -------------------- Playback Calling --------------------------
  // ----------------------------------------------------------------
  @Override public void onPlaybackStart() {
    // Activates the session only on the first start; later starts leave it unchanged.
    if (!mSession.isActive()) {
      mSession.setActive(true);
    }

    // Starting the service explicitly keeps it alive independently of bound browser clients. This
    // intent has no action, so onStartCommand passes it to MediaButtonReceiver.handleIntent.
    startService(new Intent(getApplicationContext(), MusicService.class));
    MUSIC_SERVICE_RUNNING = true;
  }

  @Override public void onPlaybackStop(boolean stopService) {
    // With stopService false nothing is done, so the foreground notification and the current class
    // stay as they are.
    if (stopService) {
      MUSIC_SERVICE_RUNNING = false;
      stopForeground(true);
      mClassService.reset();

      // On O and later the service only leaves the foreground state and keeps running; below O it
      // stops itself.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        stopForeground(true);
      } else {
        stopSelf();
      }
    }
  }

  /**
   * Removes the playback notification first, then shows an error notification built from the
   * current class and the duration manager.
   */
  @Override public void onError(Exception e, String action) {
    mMediaNotificationManager.stopNotification();
    mMediaNotificationManager.showErrorNotification(e, action, mDurationManager,
        mClassService.getCurrentClass(), intentFactory);
  }

  @Override
  public void onPlaybackStateUpdated(PlaybackStateCompat newState, Exception e) {
    mSession.setPlaybackState(newState);

    // Only logs; the error state has already been published to the session on the line above.
    if (newState.getState() == PlaybackStateCompat.STATE_ERROR) {
      Timber.e(e, "Error in playback state. Error %s. Stopping playback.",
          Strings.toString(newState.getErrorMessage()));
    }
  }

  @Override public void onNotificationRequired() {
    mMediaNotificationManager.startNotification();
  }

  /**
   * Cancelling each request and then clearing the set drops the strong references, so cancelled
   * targets can be collected.
   */
  private void cancelPendingArtLoads() {
    for (Target target : protectedFromGarbageCollectorTargets) {
      Picasso.get().cancelRequest(target);
    }
    protectedFromGarbageCollectorTargets.clear();
  }

  /**
   * The target is added to the set before the load starts. The image is resized to 1000x1000 and
   * center-cropped, so a 1600x900 image ends up as a 1000x1000 square cut from its middle.
   */
  private void loadBitmap(String url) {
    BitmapTarget bitmapTarget = new BitmapTarget();
    protectedFromGarbageCollectorTargets.add(bitmapTarget);
    Picasso.get()
        .load(url)
        .resize(1000, 1000)
        .centerCrop()
        .into(bitmapTarget);
  }

  class BitmapTarget implements Target {

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

      // Starts from the provider's current metadata, so the title, author and duration from the
      // play command are kept and only the two bitmap keys are replaced.
      MediaMetadataCompat track = mMusicProvider.getMusic();
      mMusicProvider.setImg(bitmap);

      MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(track);
      builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
      builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);

      mSession.setMetadata(builder.build());
      protectedFromGarbageCollectorTargets.remove(this);
    }

    /**
     * On failure the placeholder art set in onStartCommand stays on the session; the target is
     * only released.
     */
    @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
      protectedFromGarbageCollectorTargets.remove(this);
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
  }
}
