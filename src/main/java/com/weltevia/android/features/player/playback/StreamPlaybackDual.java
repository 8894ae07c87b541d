/*
 * Plays a voice track and a music track at the same time, each in its own DemoPlayer, and drives
 * the pair as one playback behind the Playback interface. play() reads both track URLs from the
 * provider's current metadata, builds and prepares the players, and takes audio focus, the Wi-Fi
 * lock and the wake lock; pause(), seekTo() and stop() apply each step to both players and relax
 * those resources. Audio focus changes flow through onAudioFocusChange into
 * configMediaPlayerState, which ducks, pauses or resumes both players. The two listeners share
 * ready and ended flags, so the playing state is reported only when both players are ready and
 * completion only when both have ended. Positions come from the voice player, which serves as the
 * reference for seeking, resuming and duration reporting.
 */
package com.weltevia.android.features.player.playback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Toast;

import com.weltevia.android.R;
import com.weltevia.android.features.player.MusicService;
import com.weltevia.android.features.player.model.MusicProvider;
import com.weltevia.android.util.Strings;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.Util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Plays a voice track and a music track in parallel using two {@link DemoPlayer} instances.
 */
public class StreamPlaybackDual
    implements Playback, AudioManager.OnAudioFocusChangeListener {

    // Run to stop the service when the class can't be loaded.
    final Runnable mStopService;

    // The volume we set the media player to when we lose audio focus,
    // but are allowed to reduce the volume instead of stopping playback.
    public final static float VOLUME_DUCK = 0.2f;
    // The volume we set the media player when we have audio focus.
    public final static float VOLUME_MUSIC = 1.0f;
    /**
     * Applied to the voice player at full focus; createMediaPlayerIfNeeded gives each new player
     * this volume, and configMediaPlayerState sets the per-player volumes afterwards.
     */
    public final static float VOLUME_VOICE = 1.0f;

    // we don't have audio focus, and can't duck (play at a low volume)
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    // we don't have focus, but can duck (play at a low volume)
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    // we have full audio focus
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Period in milliseconds of the position poll started by scheduleSeekbarUpdate.
     */
    private static final long PROGRESS_UPDATE_INTERNAL = 5000;
    /**
     * Delay before the first poll, so the first run comes 5 s after scheduling and then every 5 s.
     */
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 5000;
    /**
     * The single background thread only times the poll; each tick posts mUpdateProgressTask to
     * mHandler, so the player calls run on the handler's thread rather than on the executor's
     * thread.
     */
    private final ScheduledExecutorService mExecutorService = Executors
        .newSingleThreadScheduledExecutor();
    // Periodic task posted to the main thread
    private final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            checkSync();
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept so stopSeekbarUpdate can cancel a running poll before a new one is scheduled.
     */
    private ScheduledFuture<?> mScheduleFuture;
    private final Context mContext;
    private final WifiManager.WifiLock mWifiLock;
    private final PowerManager.WakeLock wakeLock;
    private final MusicProvider mMusicProvider;
    private final AudioManager mAudioManager;
    private Callback mCallback;
    /**
     * PlaybackStateCompat value reported to mCallback; written by the playback methods and by both
     * player listeners.
     */
    private int mState;

    /**
     * May be null, and every use checks for that; it is told positions on play, pause, stop and
     * seek, and the longer duration of the two tracks.
     */
    private DurationManager mDurationManager;

    // Type of audio focus we have:
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Last known voice position in milliseconds. It stands in for the position while no voice
     * player exists and is the target that configMediaPlayerState seeks both players to on resume;
     * volatile makes writes visible to other threads.
     */
    private volatile long mCurrentPosition;
    /**
     * Written by pause and updateLastKnownStreamPosition; resuming seeks both players to
     * mCurrentPosition instead.
     */
    private volatile long mMusicPosition;
    /**
     * Marks that playback should start as soon as focus allows; configMediaPlayerState consumes
     * and clears it. isPlaying also counts it, so a pending play reads as playing.
     */
    private boolean mPlayOnFocusGain;
    /**
     * Keeps registration one-to-one, because Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;
    private String userAgent;
    /**
     * voiceReady, musicReady, voiceEnded and musicEnded are shared by the two listeners: each
     * listener sets its own player's flags and reads the other's.
     */
    private boolean voiceReady;
    private boolean musicReady;
    private boolean voiceEnded;
    private boolean musicEnded;
    private DemoPlayer exoPlayerVoice;
    private DemoPlayer exoPlayerMusic;
    private DataSource mediaDataSource;
    /**
     * Set in play() from the metadata; the error handlers also read them to rebuild a missing
     * player.
     */
    String trackVoice;
    String trackMusic;
    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(
        AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When headphones are unplugged during playback, this sends the service's pause
            // command intent instead of calling pause() here.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Timber.d("Headphones disconnected.");
                if (isPlaying()) {
                    // Sending an intent to the service to pause the playback.
                    Intent i = new Intent(context, MusicService.class);
                    i.setAction("com.weltevia.android.features.player.ACTION_CMD");
                    i.putExtra("CMD_NAME", "CMD_PAUSE");
                    mContext.startService(i);
                }
            }
        }
    };

    /**
     * Creates the locks without acquiring them and starts in STATE_NONE; the players are only
     * built later, in play().
     */
    public StreamPlaybackDual(Context context, MusicProvider musicProvider,
        DurationManager durationManager, Runnable stopService) {
        this.mContext = context;
        this.mMusicProvider = musicProvider;
        this.mDurationManager = durationManager;
        this.mStopService = stopService;
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(
            Context.WIFI_SERVICE);
        // Created unheld; acquired in play() and seekTo() and released by relaxResources.
        this.mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "weltevia_lock");

        // Initialize the player state
        setState(PlaybackStateCompat.STATE_NONE);
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "weltevia:AudioPlayerWakeLockDual");

        // Passed to both renderer builders.
        userAgent = Util.getUserAgent(mContext, "WelteviaAndroid");
    }

    private DemoPlayer.RendererBuilder getRendererBuilder(String urlString) {
        if (urlString.startsWith("file:///")) {
            return new ExtractorRendererBuilder(mContext, userAgent, Uri.parse(urlString));
        }
        else {
            return new HlsRendererBuilder(mContext, userAgent, urlString);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // The order matters: the state is reported first, the duration manager then reads the
        // voice position while the players still exist, and mCurrentPosition is saved before
        // relaxResources(true) nulls them, so getCurrentStreamPosition keeps returning that value
        // afterwards.
        setState(PlaybackStateCompat.STATE_STOPPED);
        notifyPlaybackStatusChanged();
        if (mDurationManager != null && exoPlayerVoice != null && exoPlayerMusic != null) {
            int currentPosition = (int) exoPlayerVoice.getCurrentPosition();
            mDurationManager.onStop(currentPosition);
        }
        mCurrentPosition = getCurrentStreamPosition();
        // Give up Audio focus
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        // Relax all resources
        relaxResources(true);
    }

    @Override
    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public boolean isConnected() {
        // Reports connected unconditionally.
        return true;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isPlaying() {
        return mPlayOnFocusGain || isExoPlaying();
    }

    private boolean isExoPlaying() {
        // Only the voice player's playWhenReady is checked, so the voice player stands for the
        // pair.
        return exoPlayerVoice != null && exoPlayerVoice.getPlayWhenReady();
    }

    @Override
    public long getCurrentStreamPosition() {
        // After the players are released, this returns the position saved by stop, pause or
        // updateLastKnownStreamPosition.
        return exoPlayerVoice != null ?
            exoPlayerVoice.getCurrentPosition() :
            mCurrentPosition;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        // Snapshots each player's position separately, so a missing player leaves its stored value
        // untouched.
        if (exoPlayerVoice != null) {
            mCurrentPosition = exoPlayerVoice.getCurrentPosition();
        }
        if (exoPlayerMusic != null) {
            mMusicPosition = exoPlayerMusic.getCurrentPosition();
        }
    }

    @Override
    public void play() {
        // Set before the focus request, so configMediaPlayerState, whether it is called here or
        // later from onAudioFocusChange, knows it must start the players.
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        // The resume path needs both a PAUSED state and a retained voice player; pause() keeps the
        // players by calling relaxResources(false).
        if (mState == PlaybackStateCompat.STATE_PAUSED && exoPlayerVoice != null) {
            // If we're paused, just continue playback and return.
            configMediaPlayerState();
            if (isExoPlaying()) {
                // Locks are taken only if configMediaPlayerState actually started playback;
                // without focus it leaves the players idle and mPlayOnFocusGain set, so a later
                // focus gain resumes them.
                acquireLocks();
            }
        }
        else {
            // We're stopped or playing a song that's not the same as the
            // last one.
            setState(PlaybackStateCompat.STATE_STOPPED);
            relaxResources(true);
            MediaMetadataCompat track = mMusicProvider.getMusic();
            trackVoice = track.getString("__VOICE__");
            trackMusic = track.getString("__MUSIC__");

            // If either URL is missing, the user is told, the activity is finished when the
            // context is one, mStopService runs, and the method returns with state STOPPED and no
            // players.
            if (!Strings.notEmpty(trackMusic) || !Strings.notEmpty(trackVoice)) {
                Toast.makeText(mContext, mContext.getString(R.string.error_loading_class),
                    Toast.LENGTH_SHORT).show();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                mStopService.run();
                return;
            }
            createMediaPlayerIfNeeded();
            // Both players get playWhenReady before prepare, so each starts on its own once it is
            // ready; the music player is prepared first.
            if (exoPlayerMusic != null) {
                exoPlayerMusic.setPlayWhenReady(true);
                exoPlayerMusic.prepare();
            }
            if (exoPlayerVoice != null) {
                exoPlayerVoice.setPlayWhenReady(true);
                exoPlayerVoice.prepare();
                // PLAYING is reported right away, and the listeners lower it to BUFFERING when
                // either player reports buffering.
                setState(PlaybackStateCompat.STATE_PLAYING);
                // With focus granted this only sets the volumes and clears mPlayOnFocusGain, since
                // the voice player already has playWhenReady; without focus it calls pause() at
                // once because the state is PLAYING.
                configMediaPlayerState();
                // keep the wifi and the CPU awake while streaming
                mWifiLock.acquire();
                wakeLock.acquire();
                notifyPlaybackStatusChanged();
            }
        }
    }

    @Override
    public void pause() {
        // The players, locks and focus are touched only while playing or buffering, but the state
        // becomes PAUSED in every case; a later play() takes the resume path only if the voice
        // player still exists.
        if (mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_BUFFERING) {
            if (isExoPlaying()) {
                exoPlayerVoice.setPlayWhenReady(false);
                exoPlayerMusic.setPlayWhenReady(false);
                mCurrentPosition = exoPlayerVoice.getCurrentPosition();
                mMusicPosition = exoPlayerMusic.getCurrentPosition();
            }
            // Passing false keeps both players, so resuming continues from their positions; only
            // the Wi-Fi lock and wake lock are released.
            relaxResources(false); // while paused, we always retain the MediaPlayer
            giveUpAudioFocus();
        }
        setState(PlaybackStateCompat.STATE_PAUSED);
        notifyPlaybackStatusChanged();
        // Reported after the state change, using the position the voice player now holds.
        if (mDurationManager != null && exoPlayerVoice != null && exoPlayerMusic != null) {
            long currentPosition = exoPlayerVoice.getCurrentPosition();
            mDurationManager.onPause(currentPosition);
        }
        unregisterAudioNoisyReceiver();
    }

    @Override
    public void fastForward() {
        Timber.d("fastForward called");
        if (exoPlayerVoice != null) {
            // Jumps 30 s ahead, clamped to the voice duration: at 100000 ms with a 120000 ms
            // track, 130000 becomes 120000.
            long fastForward = exoPlayerVoice.getCurrentPosition() + 30*1000;
            if (fastForward >= exoPlayerVoice.getDuration()) {
                fastForward = exoPlayerVoice.getDuration();
            }
            seekTo((int) fastForward);
        }
    }

    @Override
    public void rewind() {
        Timber.d("rewind called");
        if (exoPlayerVoice != null) {
            // Jumps 30 s back, clamped at zero: 20000 ms gives -10000, which becomes 0.
            long rewind = exoPlayerVoice.getCurrentPosition() - 30*1000;
            if (rewind <= 0) {
                rewind = 0;
            }
            seekTo(rewind);
        }
    }

    @Override
    public void seekTo(long position) {
        Timber.d("seekTo called with %s", position);
        // With either player missing, the target is only stored, and configMediaPlayerState seeks
        // to it on the next resume.
        if (exoPlayerVoice == null || exoPlayerMusic == null) {
            // If we do not have a current media player, simply update the current position
            mCurrentPosition = position;
            getCurrentStreamPosition();
        } else {
            // pause() saves the positions and drops locks, focus and the noisy receiver; each is
            // then taken back, and both players get playWhenReady, so a seek always resumes
            // playback, even from a paused state.
            pause();
            tryToGetAudioFocus();
            registerAudioNoisyReceiver();
            acquireLocks();
            exoPlayerVoice.setPlayWhenReady(true);
            exoPlayerMusic.setPlayWhenReady(true);
            // BUFFERING holds until both listeners have seen their player become ready again.
            setState(PlaybackStateCompat.STATE_BUFFERING);
            if (mDurationManager != null) {
                // Read before seekTo, so the duration manager receives the old position together
                // with the target.
                long currentPosition = exoPlayerVoice.getCurrentPosition();
                mDurationManager.onSeek(currentPosition, position);
            }
            exoPlayerVoice.seekTo(position);
            exoPlayerMusic.seekTo(position);
            notifyPlaybackStatusChanged();
        }
    }

    private void notifyPlaybackStatusChanged() {
        // Without a callback the state still changes but nobody is told.
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(getState());
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setCurrentStreamPosition(int pos) {
        // Only stored, and the players do not move; configMediaPlayerState seeks both players to
        // it on resume when it differs from the voice position.
        this.mCurrentPosition = pos;
    }

    /**
     * Try to get the system audio focus.
     */
    private void tryToGetAudioFocus() {
        Timber.d("tryToGetAudioFocus");
        // The request is skipped when focus is already held. A refused request leaves mAudioFocus
        // unchanged, so configMediaPlayerState pauses or holds playback until onAudioFocusChange
        // reports a gain.
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    /**
     * Reconfigures both players according to the current audio focus and state.
     */
    private void configMediaPlayerState() {
        Timber.d("configMediaPlayerState. mAudioFocus=%s", mAudioFocus);
        // Without focus or ducking, only a PLAYING state is paused; mPlayOnFocusGain is left set
        // here, so playback resumes when focus returns.
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                pause();
            }
        } else {
            // we have audio focus:
            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
                // When ducking, both players drop to 0.2 and keep playing.
                if (exoPlayerVoice != null && exoPlayerMusic != null) {
                    // If we're permitted to duck, we're going to lower
                    // the volume of the players instead.

                    exoPlayerVoice.setVolume(VOLUME_DUCK);
                    exoPlayerMusic.setVolume(VOLUME_DUCK);
                }
            } else {
                if (exoPlayerVoice != null && exoPlayerMusic != null) {
                    // With full focus, the players play at normal volume.

                    exoPlayerVoice.setVolume(VOLUME_VOICE);
                    exoPlayerMusic.setVolume(VOLUME_MUSIC);
                }

            }
            // A pending play starts the players only if the voice player is idle, and the flag is
            // cleared even when no players exist, so the pending play is not retried.
            if (mPlayOnFocusGain) {
                if (!isExoPlaying()) {
                    Timber.d("configMediaPlayerState startMediaPlayer. seeking to %s",
                        mCurrentPosition);
                    if (exoPlayerVoice != null && exoPlayerMusic != null) {
                        // If nothing moved, the players simply restart: a pause at 42000 ms stores
                        // 42000, and the voice player still reports 42000. After
                        // setCurrentStreamPosition(60000), both players seek to 60000 first and
                        // the state is BUFFERING until they are ready.
                        if (mCurrentPosition == exoPlayerVoice.getCurrentPosition()) {
                            exoPlayerVoice.setPlayWhenReady(true);
                            exoPlayerMusic.setPlayWhenReady(true);
                            setState(PlaybackStateCompat.STATE_PLAYING);
                        } else {
                            exoPlayerVoice.seekTo(mCurrentPosition);
                            exoPlayerMusic.seekTo(mCurrentPosition);
                            exoPlayerVoice.setPlayWhenReady(true);
                            exoPlayerMusic.setPlayWhenReady(true);
                            setState(PlaybackStateCompat.STATE_BUFFERING);
                        }
                        if (mDurationManager != null) {
                            long currentPosition = exoPlayerVoice.getCurrentPosition();
                            mDurationManager.onPlay(currentPosition);
                        }
                    }
                }
                mPlayOnFocusGain = false;
            }
        }
        notifyPlaybackStatusChanged();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange. focusChange=%s", focusChange);
        // Permanent and transient losses both count as no-duck; only
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK keeps playback going at a lower volume.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // We have gained focus:
            mAudioFocus = AUDIO_FOCUSED;

        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
            focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // We have lost focus. If we can duck (low playback volume), we can keep playing.
            // Otherwise, we need to pause the playback.
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            // Example: a transient loss while PLAYING sets the flag and no focus, so
            // configMediaPlayerState pauses. pause() does not abandon focus, because mAudioFocus
            // is no longer AUDIO_FOCUSED, so the later AUDIOFOCUS_GAIN still arrives, and
            // configMediaPlayerState restores the volume and resumes.
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;

            // If we are playing, we need to reset media player by calling configMediaPlayerState
            // with mAudioFocus properly set.
            if (mState == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                // If we don't have audio focus and can't duck, we save the information that
                // we were playing, so that we can resume playback once we get the focus back.
                mPlayOnFocusGain = true;
            }
        } else {
            // Any other value still falls through to configMediaPlayerState with mAudioFocus
            // unchanged.
            Timber.e("onAudioFocusChange: Ignoring unsupported focusChange: %s", focusChange);
        }
        configMediaPlayerState();
    }

    /**
     * Creates the voice and the music player if they don't exist; a player that
     * already exists is kept.
     */
    private void createMediaPlayerIfNeeded() {
        Timber.d("createMediaPlayerIfNeeded. needed? - %s", (exoPlayerVoice == null));
        // Each player is built independently, so one call fills in whichever player is missing.
        // The players are not prepared here; callers call prepare() themselves.
        if (exoPlayerVoice == null) {
            exoPlayerVoice = new DemoPlayer(getRendererBuilder(trackVoice));
            exoPlayerVoice.setVolume(VOLUME_VOICE);
            // Set up player event listeners
            exoPlayerVoice.addListener(voiceListener);
        }
        if (exoPlayerMusic == null) {
            exoPlayerMusic = new DemoPlayer(getRendererBuilder(trackMusic));
            exoPlayerMusic.setVolume(VOLUME_VOICE);
            // Set up player event listeners
            exoPlayerMusic.addListener(musicListener);
        }

    }

    /**
     * Releases the wifi lock and the wake lock and, if requested, both players.
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        Timber.d("relaxResources. releaseMediaPlayer=%s", releaseMediaPlayer);
        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && exoPlayerVoice != null) {
            exoPlayerVoice.release();
            exoPlayerVoice = null;
        }

        if (releaseMediaPlayer && exoPlayerMusic != null) {
            exoPlayerMusic.release();
            exoPlayerMusic = null;

        }
        // we can also release the Wifi lock, if we're holding it
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private final DemoPlayer.Listener voiceListener = new DemoPlayer.Listener() {

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            Timber.d("onPlayerStateChanged: playWhenReady - %s, state - %s", playWhenReady, playbackState);
            // Completion is reported once both players have ended.
            if (playbackState == ExoPlayer.STATE_ENDED) {
                // Completion fires from whichever listener sees its player end second: if the
                // voice ends at 600000 ms while the music is still playing, nothing happens until
                // the music listener sees musicEnded with voiceEnded already set.
                voiceEnded = true;
                Timber.d("onCompletion from MediaPlayer");
                if (mCallback != null && musicEnded) {
                    mCallback.onCompletion();
                }
            }
            else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                // Buffering on either player clears that player's flags and shows the whole
                // playback as BUFFERING.
                voiceEnded = false;
                voiceReady = false;
                setState(PlaybackStateCompat.STATE_BUFFERING);
                notifyPlaybackStatusChanged();
            }
            else if (playbackState == ExoPlayer.STATE_READY) {
                voiceEnded = false;
                // A READY state counts only while the voice player has playWhenReady; PLAYING is
                // reported only when the other player is ready too.
                if (isExoPlaying()) {
                    voiceReady = true;
                    if (musicReady) {
                        setState(PlaybackStateCompat.STATE_PLAYING);
                        notifyPlaybackStatusChanged();
                    }
                }
            }
            if (mDurationManager != null && exoPlayerVoice != null && exoPlayerMusic != null) {
                // The longer track sets the duration: a 600000 ms voice with a 900000 ms music
                // track reports 900000. This runs on every state change of either player.
                mDurationManager.setMaxDuration(Math.max(exoPlayerMusic.getDuration(), exoPlayerVoice.getDuration()));
            }
        }

        @Override
        public void onError(Exception e) {
            Timber.e("Media player error. Type: %s",
                e.getClass() + "___" + e.getCause() + "___" + e.getMessage());
            // A playback exception moves the state to CONNECTING, rebuilds a missing player only
            // when its URL is known, prepares both players again and shows a toast. Other errors
            // set ERROR and reach the callback only when one is set; otherwise the state stays as
            // it was.
            if (e instanceof ExoPlaybackException) {
                setState(PlaybackStateCompat.STATE_CONNECTING);
                notifyPlaybackStatusChanged();
                if (exoPlayerVoice == null && trackVoice != null) {
                    createMediaPlayerIfNeeded();
                }
                if (exoPlayerVoice != null) {
                    exoPlayerVoice.prepare();
                }
                if (exoPlayerMusic == null && trackMusic != null) {
                    createMediaPlayerIfNeeded();
                }
                if (exoPlayerMusic != null) {
                    exoPlayerMusic.prepare();
                }
                Toast.makeText(mContext, R.string.error_connecting_to_weltevia, Toast.LENGTH_LONG).show();
            }
            else {
                if (mCallback != null) {
                    setState(PlaybackStateCompat.STATE_ERROR);
                    mCallback.onError(e, null);
                }
            }
        }
    };

    /**
     * Mirrors voiceListener with the roles swapped; its isExoPlaying check still reads the voice
     * player, so music counts as ready only while the voice player has playWhenReady.
     */
    private final DemoPlayer.Listener musicListener = new DemoPlayer.Listener() {

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            Timber.d("onPlayerStateChanged: playWhenReady - %s, state - %s", playWhenReady, playbackState);
            if (playbackState == ExoPlayer.STATE_ENDED) {
                musicEnded = true;
                Timber.d("onCompletion from MediaPlayer");
                if (mCallback != null && voiceEnded) {
                    mCallback.onCompletion();
                }
            }
            else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                musicEnded = false;
                musicReady = false;
                setState(PlaybackStateCompat.STATE_BUFFERING);
                notifyPlaybackStatusChanged();
            }
            else if (playbackState == ExoPlayer.STATE_READY) {
                musicEnded = false;
                if (isExoPlaying()) {
                    musicReady = true;
                    if (voiceReady) {
                        setState(PlaybackStateCompat.STATE_PLAYING);
                        notifyPlaybackStatusChanged();
                    }
                }
            }
            if (mDurationManager != null && exoPlayerVoice != null && exoPlayerMusic != null) {
                mDurationManager.setMaxDuration(Math.max(exoPlayerMusic.getDuration(), exoPlayerVoice.getDuration()));
            }
        }

        @Override
        public void onError(Exception e) {
            Timber.e("Media player error. Type: %s",
                e.getClass() + "___" + e.getCause() + "___" + e.getMessage());
            if (e instanceof ExoPlaybackException) {
                setState(PlaybackStateCompat.STATE_CONNECTING);
                notifyPlaybackStatusChanged();
                if (exoPlayerVoice == null && trackVoice != null) {
                    createMediaPlayerIfNeeded();
                }
                if (exoPlayerVoice != null) {
                    exoPlayerVoice.prepare();
                }
                if (exoPlayerMusic == null && trackMusic != null) {
                    createMediaPlayerIfNeeded();
                }
                if (exoPlayerMusic != null) {
                    exoPlayerMusic.prepare();
                }
                Toast.makeText(mContext, R.string.error_connecting_to_weltevia, Toast.LENGTH_LONG).show();
            }
            else {
                if (mCallback != null) {
                    setState(PlaybackStateCompat.STATE_ERROR);
                    mCallback.onError(e, null);
                }
            }
        }
    };

    private void registerAudioNoisyReceiver() {
        // Registers the noisy receiver only once, however many times play() or seekTo() call this.
        if (!mAudioNoisyReceiverRegistered) {
            mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            mContext.unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Give up the audio focus.
     */
    private void giveUpAudioFocus() {
        Timber.d("giveUpAudioFocus");
        // Focus is abandoned only when fully held; while ducked or after a loss, the focus
        // listener stays registered and can still receive a gain.
        if (mAudioFocus == AUDIO_FOCUSED &&
            mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Resolves the string resource, then shows it as a long toast.
     */
    private void showToast(int message) {
        String toastMessage = mContext.getString(message);
        showToast(toastMessage);
    }

    private void showToast(String toastMessage) {
        Toast.makeText(mContext, toastMessage, Toast.LENGTH_LONG).show();
    }

    private void acquireLocks() {
        // Each lock is acquired only if it is not held, so the single release in relaxResources
        // balances it; both locks are reference-counted by default.
        if (!mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void checkSync() {
        // Reads both positions only when both players exist.
        if (exoPlayerVoice != null && exoPlayerMusic != null) {
            exoPlayerMusic.getCurrentPosition();
            exoPlayerVoice.getCurrentPosition();
        }
    }

    private void scheduleSeekbarUpdate() {
        // Any running poll is cancelled first, so at most one runs, and the shutdown check avoids
        // handing a task to an executor that would refuse it.
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(mUpdateProgressTask);
                    }
                }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS
            );
        }
    }

    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(false) lets a tick already in progress finish, so a post to mHandler can
            // still arrive after cancelling.
            mScheduleFuture.cancel(false);
        }
    }
}
