/*
 * Keeps the listened total as the sum of forward steps between reported positions. Each pause,
 * refresh, seek start and stop adds the distance from the last position if it moved forward. A
 * seek then moves the last position to its target without counting the jump. The stop subject
 * hands the total to subscribers of onStop().
 */
package com.weltevia.android.features.player.playback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DurationManagerImpl implements DurationManager {

    private final PublishSubject<Long> stopSubject = PublishSubject.create();
    private long totalMs;
    private long lastPosition;
    private long maxPosition;
    private long maxDuration;

    /**
     * Adds the stretch from the last known position to this one when it moved forward.
     */
    private synchronized void advanceTo(long position) {
        // Example: with last at 10000, a refresh at 15000 adds 5000; a seek from 15000 to 60000
        // adds nothing; a refresh at 62000 adds 2000; a seek back to 30000, then a refresh at
        // 35000, adds 5000 again.
        if (position > lastPosition) {
            totalMs += position - lastPosition;
        }
        lastPosition = position;
        maxPosition = Math.max(maxPosition, position);
    }

    @Override
    public synchronized long getTotal() {
        return totalMs;
    }

    @Override
    public synchronized void setTotal(long totalMs) {
        this.totalMs = totalMs;
    }

    @Override
    public synchronized long getMaxTimeElapsed() {
        return maxPosition;
    }

    @Override
    public synchronized long getMaxDuration() {
        return maxDuration;
    }

    @Override
    public synchronized void setMaxDuration(long maxDurationMs) {
        // Players report an unknown length as a negative time; that keeps the last known one.
        if (maxDurationMs > 0) {
            maxDuration = maxDurationMs;
        }
    }

    @Override
    public synchronized void onPlay(long position) {
        // Only sets the starting point, so time between a pause and the next play is never
        // counted.
        lastPosition = position;
        maxPosition = Math.max(maxPosition, position);
    }

    @Override
    public void onPause(long position) {
        advanceTo(position);
    }

    @Override
    public synchronized void onSeek(long fromPosition, long toPosition) {
        advanceTo(fromPosition);
        lastPosition = toPosition;
    }

    @Override
    public void onRefresh(long position) {
        advanceTo(position);
    }

    @Override
    public void onStop(int position) {
        advanceTo(position);
        stopSubject.onNext(getTotal());
    }

    @Override
    public Observable<Long> onStop() {
        return stopSubject;
    }

    @Override
    public synchronized void reset() {
        totalMs = 0;
        lastPosition = 0;
        maxPosition = 0;
        maxDuration = 0;
    }
}
