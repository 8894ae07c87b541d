package com.weltevia.android.features.player.playback;

/**
 * A player of the current class's audio, driven by {@link PlaybackManager}. Positions are in
 * milliseconds and states are {@link android.support.v4.media.session.PlaybackStateCompat} states.
 */
public interface Playback {

    void start();

    void stop();

    void setState(int state);

    int getState();

    boolean isConnected();

    boolean isPlaying();

    long getCurrentStreamPosition();

    void setCurrentStreamPosition(int pos);

    void updateLastKnownStreamPosition();

    void play();

    void pause();

    void fastForward();

    void rewind();

    void seekTo(long position);

    void setCallback(Callback callback);

    interface Callback {
        /**
         * The current track ended.
         */
        void onCompletion();

        void onPlaybackStatusChanged(int state);

        void onError(Exception e, String action);
    }
}
