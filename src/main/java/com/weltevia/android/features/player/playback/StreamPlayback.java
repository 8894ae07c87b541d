/*
 * Plays one track through a DemoPlayer for the music service, turning player events, audio focus
 * changes and headphone unplugging into PlaybackStateCompat states that are reported to the
 * Callback. play() either resumes a paused player or reads the track source from MusicProvider and
 * builds a fresh player. pause() keeps the player but releases the Wi-Fi and wake locks, while
 * stop() also releases the player. mPlayOnFocusGain and mCurrentPosition hold a pending start and
 * its position until configMediaPlayerState applies them once focus allows. Play, pause, stop and
 * seek positions are also reported to the optional DurationManager.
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
import com.google.android.exoplayer.util.Util;

import timber.log.Timber;

/**
 * Plays a class that has a single stream (music and voice mixed) with one {@link DemoPlayer}.
 * The dual-stream counterpart is {@link StreamPlaybackDual}.
 */
public class StreamPlayback implements Playback, AudioManager.OnAudioFocusChangeListener {

    // The volume we set the media player to when we lose audio focus, but are allowed to reduce
    // the volume instead of stopping playback.
    public static final float VOLUME_DUCK = 0.2f;
    // The volume we set the media player when we have audio focus.
    public static final float VOLUME_NORMAL = 1.0f;

    /**
     * Internal audio focus states; mAudioFocus starts at no focus and no ducking and changes only
     * when a request is granted or the system reports a change.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    // Run to stop the service when the class can't be loaded.
    private final Runnable mStopService;
    private final Context mContext;
    private final MusicProvider mMusicProvider;
    /**
     * Optional: every use is null-checked. It is told the position on play, pause, stop and seek,
     * and the player's duration on each player state change.
     */
    private final DurationManager mDurationManager;
    private final AudioManager mAudioManager;
    /**
     * Keep Wi-Fi and the CPU awake while the player streams; acquired in play() and released by
     * pause() and stop() through relaxResources.
     */
    private final WifiManager.WifiLock mWifiLock;
    private final PowerManager.WakeLock mWakeLock;
    private final String mUserAgent;
    private Callback mCallback;
    private int mState;
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    /**
     * Set by play() and by a non-duckable focus loss while playing, and cleared once
     * configMediaPlayerState starts the player; while it is set, isPlaying reports true even
     * though the player is not running.
     */
    private boolean mPlayOnFocusGain;
    /**
     * Last known position in milliseconds, used when there is no player and as the seek target
     * when playback resumes.
     */
    private volatile long mCurrentPosition;
    private volatile boolean mAudioNoisyReceiverRegistered;
    /**
     * Null before the first play and after stop() or a fresh play() releases it.
     */
    private DemoPlayer mPlayer;
    /**
     * Source URL of the current track, read from CUSTOM_METADATA_TRACK_SOURCE in play().
     */
    private String mTrack;

    private final IntentFilter mAudioNoisyIntentFilter =
        new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while playing or waiting for focus, and pauses through a CMD_PAUSE command
            // to the service rather than by calling pause() directly.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && isPlaying()) {
                Timber.d("Headphones disconnected.");
                Intent i = new Intent(context, MusicService.class);
                i.setAction(MusicService.ACTION_CMD);
                i.putExtra(MusicService.CMD_NAME, MusicService.CMD_PAUSE);
                mContext.startService(i);
            }
        }
    };

    public StreamPlayback(Context context, MusicProvider musicProvider,
                          DurationManager durationManager, Runnable stopService) {
        this.mContext = context;
        this.mMusicProvider = musicProvider;
        this.mDurationManager = durationManager;
        this.mStopService = stopService;
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager =
            (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "weltevia_lock");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            "weltevia:AudioPlayerWakeLock");
        this.mUserAgent = Util.getUserAgent(context, "WelteviaAndroid");
        setState(PlaybackStateCompat.STATE_NONE);
    }

    private DemoPlayer.RendererBuilder getRendererBuilder(String url) {
        if (url.startsWith("file:///")) {
            return new ExtractorRendererBuilder(mContext, mUserAgent, Uri.parse(url));
        }
        return new HlsRendererBuilder(mContext, mUserAgent, url);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        setState(PlaybackStateCompat.STATE_STOPPED);
        notifyPlaybackStatusChanged();
        // Reported before the player is released, with the position narrowed to int.
        if (mDurationManager != null && mPlayer != null) {
            mDurationManager.onStop((int) mPlayer.getCurrentPosition());
        }
        // Read before relaxResources releases the player, so the live position survives for a
        // later play.
        mCurrentPosition = getCurrentStreamPosition();
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        relaxResources(true);
    }

    @Override
    public void setState(int state) {
        this.mState = state;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        // Also true while a start waits for audio focus, so a noisy broadcast or a pause can
        // cancel it.
        return mPlayOnFocusGain || isExoPlaying();
    }

    private boolean isExoPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public long getCurrentStreamPosition() {
        // Falls back to the saved position once the player has been released.
        return mPlayer != null ? mPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public void setCurrentStreamPosition(int pos) {
        this.mCurrentPosition = pos;
    }

    @Override
    public void updateLastKnownStreamPosition() {
        if (mPlayer != null) {
            mCurrentPosition = mPlayer.getCurrentPosition();
        }
    }

    @Override
    public void play() {
        mPlayOnFocusGain = true;
        tryToGetAudioFocus();
        registerAudioNoisyReceiver();
        // Resume path: the existing player continues from where pause left it. Locks are
        // re-acquired only if they are not already held, and configMediaPlayerState seeks back to
        // mCurrentPosition and restarts playback if focus allows.
        if (mState == PlaybackStateCompat.STATE_PAUSED && mPlayer != null) {
            if (!mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
            configMediaPlayerState();
            return;
        }
        // Any other state starts over: the old player is released and a new one is built for the
        // current track.
        setState(PlaybackStateCompat.STATE_STOPPED);
        relaxResources(true);
        MediaMetadataCompat track = mMusicProvider.getMusic();
        mTrack = track != null ? track.getString(MusicProvider.CUSTOM_METADATA_TRACK_SOURCE) : null;
        // With no playable source the user is told, the context is closed if it is an activity,
        // and the service is stopped.
        if (!Strings.notEmpty(mTrack)) {
            Toast.makeText(mContext, mContext.getString(R.string.error_loading_class),
                Toast.LENGTH_SHORT).show();
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            mStopService.run();
            return;
        }
        createMediaPlayer();
        // Playback is requested before prepare so the player starts by itself once ready; the
        // READY event then switches the state to PLAYING.
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare();
        setState(PlaybackStateCompat.STATE_BUFFERING);
        // With focus, this clears the pending start and reports onPlay; without focus, the
        // BUFFERING state makes it pause.
        configMediaPlayerState();
        mWifiLock.acquire();
        mWakeLock.acquire();
        notifyPlaybackStatusChanged();
    }

    @Override
    public void pause() {
        // Only a running player is stopped. The player itself is kept (relaxResources(false)) so
        // play() can resume it, while the locks and audio focus are released.
        if (mState == PlaybackStateCompat.STATE_PLAYING
            || mState == PlaybackStateCompat.STATE_BUFFERING) {
            if (isExoPlaying()) {
                mPlayer.setPlayWhenReady(false);
                mCurrentPosition = mPlayer.getCurrentPosition();
            }
            relaxResources(false);
            giveUpAudioFocus();
        }
        // Whatever the previous state was, the result is PAUSED and it is reported.
        setState(PlaybackStateCompat.STATE_PAUSED);
        notifyPlaybackStatusChanged();
        if (mDurationManager != null && mPlayer != null) {
            mDurationManager.onPause(mPlayer.getCurrentPosition());
        }
        unregisterAudioNoisyReceiver();
    }

    @Override
    public void fastForward() {
        if (mPlayer != null) {
            // Skips 30 seconds ahead, clamped to the duration once the player reports one above 0.
            // Example: at 100000 ms in a 120000 ms track, the target 130000 becomes 120000.
            long position = mPlayer.getCurrentPosition() + 30 * 1000;
            long duration = mPlayer.getDuration();
            if (duration > 0 && position >= duration) {
                position = duration;
            }
            seekTo(position);
        }
    }

    @Override
    public void rewind() {
        if (mPlayer != null) {
            // Skips 30 seconds back, never below 0: at 20000 ms the target is 0.
            seekTo(Math.max(0, mPlayer.getCurrentPosition() - 30 * 1000));
        }
    }

    @Override
    public void seekTo(long position) {
        Timber.d("seekTo called with %s", position);
        // Without a player only the target is stored; configMediaPlayerState seeks to it when
        // playback resumes.
        if (mPlayer == null) {
            mCurrentPosition = position;
            return;
        }
        if (mDurationManager != null) {
            // Reported before seeking, while the player still gives the old position.
            mDurationManager.onSeek(mPlayer.getCurrentPosition(), position);
        }
        // A seek while playing re-buffers; the player's READY event then moves the state back to
        // PLAYING.
        if (isExoPlaying()) {
            setState(PlaybackStateCompat.STATE_BUFFERING);
        }
        mPlayer.seekTo(position);
        mCurrentPosition = position;
        notifyPlaybackStatusChanged();
    }

    @Override
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private void notifyPlaybackStatusChanged() {
        if (mCallback != null) {
            mCallback.onPlaybackStatusChanged(mState);
        }
    }

    private void tryToGetAudioFocus() {
        // The request is skipped when focus is already held, and a refused request leaves
        // mAudioFocus unchanged.
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = AUDIO_FOCUSED;
            }
        }
    }

    private void giveUpAudioFocus() {
        // The state resets only if focus was held and the release was granted.
        if (mAudioFocus == AUDIO_FOCUSED
            && mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Pauses without focus, ducks with a transient loss, and resumes a pending start at the last
     * known position.
     */
    private void configMediaPlayerState() {
        // With no focus at all a running player is paused, but a pending start stays pending
        // because pause() does not clear mPlayOnFocusGain, so it resumes when focus returns.
        if (mAudioFocus == AUDIO_NO_FOCUS_NO_DUCK) {
            if (mState == PlaybackStateCompat.STATE_PLAYING
                || mState == PlaybackStateCompat.STATE_BUFFERING) {
                pause();
            }
        } else {
            if (mPlayer != null) {
                // Ducked focus plays at 0.2 of full volume, full focus at 1.0.
                mPlayer.setVolume(mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK ? VOLUME_DUCK : VOLUME_NORMAL);
            }
            // For a pending start, the player seeks to the saved position if it has drifted from
            // it, then starts and reports BUFFERING until the READY event.
            if (mPlayOnFocusGain && mPlayer != null) {
                if (!isExoPlaying()) {
                    if (mCurrentPosition != mPlayer.getCurrentPosition()) {
                        mPlayer.seekTo(mCurrentPosition);
                    }
                    mPlayer.setPlayWhenReady(true);
                    setState(PlaybackStateCompat.STATE_BUFFERING);
                }
                if (mDurationManager != null) {
                    mDurationManager.onPlay(mPlayer.getCurrentPosition());
                }
                // Cleared so that a later focus change does not start playback again.
                mPlayOnFocusGain = false;
            }
        }
        notifyPlaybackStatusChanged();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gaining focus only updates the state; configMediaPlayerState below applies the volume
        // and any pending start.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mAudioFocus = AUDIO_FOCUSED;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            boolean canDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            mAudioFocus = canDuck ? AUDIO_NO_FOCUS_CAN_DUCK : AUDIO_NO_FOCUS_NO_DUCK;
            // A full or transient loss while playing marks the start as pending so playback
            // resumes on regain; a duckable loss keeps playing at reduced volume.
            if (mState == PlaybackStateCompat.STATE_PLAYING && !canDuck) {
                mPlayOnFocusGain = true;
            }
        } else {
            Timber.e("onAudioFocusChange: Ignoring unsupported focusChange: %s", focusChange);
        }
        // Runs for every change, unsupported ones included.
        configMediaPlayerState();
    }

    private void createMediaPlayer() {
        // Built from mTrack, so play() must set it first; the player starts at normal volume and
        // reports to mPlayerListener.
        mPlayer = new DemoPlayer(getRendererBuilder(mTrack));
        mPlayer.setVolume(VOLUME_NORMAL);
        mPlayer.addListener(mPlayerListener);
    }

    /**
     * Releases the Wi-Fi and wake locks if held, and also the player when asked: pause() keeps it,
     * while stop() and a fresh play() drop it.
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        if (releaseMediaPlayer && mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void registerAudioNoisyReceiver() {
        // The flag keeps register and unregister paired; Android throws when unregistering a
        // receiver that is not registered.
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

    private final DemoPlayer.Listener mPlayerListener = new DemoPlayer.Listener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            Timber.d("onPlayerStateChanged: playWhenReady - %s, state - %s", playWhenReady,
                playbackState);
            // Only ENDED, BUFFERING, and READY with play requested change anything; READY while
            // paused leaves the state as it is.
            if (playbackState == ExoPlayer.STATE_ENDED) {
                if (mCallback != null) {
                    mCallback.onCompletion();
                }
            } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                setState(PlaybackStateCompat.STATE_BUFFERING);
                notifyPlaybackStatusChanged();
            } else if (playbackState == ExoPlayer.STATE_READY && isExoPlaying()) {
                setState(PlaybackStateCompat.STATE_PLAYING);
                notifyPlaybackStatusChanged();
            }
            if (mDurationManager != null && mPlayer != null) {
                // The player's duration is passed on after every state change, whatever the state.
                mDurationManager.setMaxDuration(mPlayer.getDuration());
            }
        }

        @Override
        public void onError(Exception e) {
            Timber.e(e, "Media player error");
            // A playback error is treated as a lost connection: the player is prepared again.
            if (e instanceof ExoPlaybackException && mPlayer != null) {
                setState(PlaybackStateCompat.STATE_CONNECTING);
                notifyPlaybackStatusChanged();
                mPlayer.prepare();
                Toast.makeText(mContext, R.string.error_connecting_to_weltevia,
                    Toast.LENGTH_LONG).show();
            } else if (mCallback != null) {
                setState(PlaybackStateCompat.STATE_ERROR);
                mCallback.onError(e, null);
            }
        }
    };
}
