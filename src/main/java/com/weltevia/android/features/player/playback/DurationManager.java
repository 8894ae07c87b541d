package com.weltevia.android.features.player.playback;

import io.reactivex.Observable;

/**
 * Counts how long the user has really listened to the current class, from the positions the
 * playback and the player screen report (in milliseconds). Seeking forward does not count as
 * listening; going back and listening again does.
 */
public interface DurationManager {

    /**
     * Milliseconds listened since the last {@link #reset()}.
     */
    long getTotal();

    void setTotal(long totalMs);

    /**
     * The furthest position reached, in milliseconds.
     */
    long getMaxTimeElapsed();

    /**
     * Length of the longest track of the class in milliseconds, or 0 while unknown.
     */
    long getMaxDuration();

    void setMaxDuration(long maxDurationMs);

    void onPlay(long position);

    void onPause(long position);

    void onSeek(long fromPosition, long toPosition);

    /**
     * Periodic position report while the player screen is shown.
     */
    void onRefresh(long position);

    /**
     * The class stopped at the given position; {@link #onStop()} then emits the total milliseconds.
     */
    void onStop(int position);

    /**
     * Emits the total milliseconds listened each time the class stops.
     */
    Observable<Long> onStop();

    void reset();
}
