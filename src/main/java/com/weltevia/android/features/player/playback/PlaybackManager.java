/*
 * Sits between the media session and the Playback. The session's transport callbacks call the
 * handle...Request methods, which drive the playback and tell the service through
 * PlaybackServiceCallback when it starts or stops. The playback reports back through the
 * Playback.Callback methods. Each report is turned into a PlaybackStateCompat with the position
 * and allowed actions and handed to the service. The constructor registers this object as the
 * playback's callback.
 */
package com.weltevia.android.features.player.playback;

import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import timber.log.Timber;

/**
 * Carries the media session's transport controls to the {@link Playback} and reports the
 * playback's state back to the service.
 */
public class PlaybackManager implements Playback.Callback {

    private final PlaybackServiceCallback mServiceCallback;
    private final QueueManager mQueueManager;
    private final Playback mPlayback;
    private final MediaSessionCallback mMediaSessionCallback = new MediaSessionCallback();

    public PlaybackManager(PlaybackServiceCallback serviceCallback, QueueManager queueManager,
                           Playback playback) {
        this.mServiceCallback = serviceCallback;
        this.mQueueManager = queueManager;
        this.mPlayback = playback;
        mPlayback.setCallback(this);
    }

    public Playback getPlayback() {
        return mPlayback;
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mMediaSessionCallback;
    }

    public void handlePlayRequest() {
        Timber.d("handlePlayRequest: mState=%s", mPlayback.getState());
        // Without a current track nothing plays and the metadata is only refreshed. Otherwise the
        // service is told first, the metadata is published, and then the playback starts.
        if (mQueueManager.getCurrentMusic() == null) {
            mQueueManager.updateMetadata();
            return;
        }
        mServiceCallback.onPlaybackStart();
        mQueueManager.updateMetadata();
        mPlayback.play();
    }

    public void handlePauseRequest() {
        Timber.d("handlePauseRequest: mState=%s", mPlayback.getState());
        // A pause while not playing does nothing, so the service gets no stop callback for it.
        if (mPlayback.isPlaying()) {
            mPlayback.pause();
            mServiceCallback.onPlaybackStop(false);
        }
    }

    /**
     * @param withError the message to publish with an error state, or null
     */
    public void handleStopRequest(String withError) {
        Timber.d("handleStopRequest: mState=%s error=%s", mPlayback.getState(), withError);
        // The service is told with stopService true, and only then is the final state, with the
        // error message if any, published.
        mPlayback.stop();
        mServiceCallback.onPlaybackStop(true);
        updatePlaybackState(withError);
    }

    /**
     * Publishes the playback's state and position; with a message the state is an error.
     */
    public void updatePlaybackState(String error) {
        updatePlaybackState(error, null);
    }

    private void updatePlaybackState(String error, Exception e) {
        long position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        if (mPlayback != null && mPlayback.isConnected()) {
            position = mPlayback.getCurrentStreamPosition();
        }
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
            .setActions(getAvailableActions());
        int state = mPlayback.getState();
        if (error != null) {
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        // The timestamp and speed 1.0 let controllers extrapolate the position from the time of
        // this update; an error message always overrides the playback's state with STATE_ERROR.
        stateBuilder.setState(state, position, 1.0f, SystemClock.elapsedRealtime());
        mServiceCallback.onPlaybackStateUpdated(stateBuilder.build(), e);

        // Only playing and paused ask the service for the notification; stopped, error and
        // buffering do not.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            mServiceCallback.onNotificationRequired();
        }
    }

    private long getAvailableActions() {
        // Play/pause, stop, seek, fast forward and rewind are always offered; pause or play is
        // added depending on whether the playback is playing.
        long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD
            | PlaybackStateCompat.ACTION_REWIND;
        if (mPlayback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        } else {
            actions |= PlaybackStateCompat.ACTION_PLAY;
        }
        return actions;
    }

    // Playback.Callback

    @Override
    public void onCompletion() {
        // A finished track is handled like a stop request without an error.
        handleStopRequest(null);
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        updatePlaybackState(null);
        // Once playing the players know the real length, so the metadata is sent again for the
        // screens that read the duration from it.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            mQueueManager.updateMetadata();
        }
    }

    @Override
    public void onError(Exception e, String action) {
        mServiceCallback.onError(e, action);
        // The service hears of the error first; the published state then carries the exception's
        // message, or the word error when there is none.
        updatePlaybackState(e != null && e.getMessage() != null ? e.getMessage() : "error", e);
    }

    private class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            handlePauseRequest();
        }

        @Override
        public void onStop() {
            handleStopRequest(null);
        }

        @Override
        public void onSeekTo(long position) {
            // Seeks and skips go straight to the playback; this class publishes no state for them
            // itself.
            mPlayback.seekTo(position);
        }

        @Override
        public void onFastForward() {
            mPlayback.fastForward();
        }

        @Override
        public void onRewind() {
            mPlayback.rewind();
        }
    }

    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        /**
         * @param stopService true when the class ended or was stopped, false on a pause
         */
        void onPlaybackStop(boolean stopService);

        void onError(Exception e, String action);

        void onPlaybackStateUpdated(PlaybackStateCompat newState, Exception e);

        void onNotificationRequired();
    }
}
