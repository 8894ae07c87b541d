// Stand-in for the player behind ExoPlayer v1's ExoPlayer.Factory (v1 is not served): it decodes
// nothing. Preparing reads each renderer's media on a background thread to learn its length (an
// unreadable medium is a playback error); it then moves through the v1 states (preparing, ready,
// buffering after a seek, ended at the end of the media) on the thread that made it, and advances
// its position with the clock while ready and asked to play.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

final class PlainExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final int rendererCount;
    private final Runnable endCheck = this::checkEnded;
    private TrackRenderer[] renderers;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long positionSetAtMs;
    private long durationMs = UNKNOWN_TIME;
    /** Counts prepares, so the answer of a superseded one is dropped. */
    private int preparation;

    PlainExoPlayer(int rendererCount) {
        this.rendererCount = rendererCount;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (renderers.length != rendererCount) {
            throw new IllegalArgumentException("Expected " + rendererCount + " renderers");
        }
        this.renderers = renderers;
        durationMs = UNKNOWN_TIME;
        setState(STATE_PREPARING);
        final int id = ++preparation;
        Thread reader = new Thread(() -> {
            long length = UNKNOWN_TIME;
            IOException failure = null;
            try {
                for (TrackRenderer renderer : renderers) {
                    // Only audio renderers' sources are read for the length, whereas ExoPlayer v1
                    // takes the duration from all of its enabled renderers.
                    if (renderer instanceof MediaCodecAudioTrackRenderer) {
                        length = Math.max(length, ((MediaCodecAudioTrackRenderer) renderer).getSource().readDurationMs());
                    }
                }
            } catch (IOException e) {
                failure = e;
            }
            final long found = length;
            final IOException error = failure;
            handler.post(() -> onPrepared(id, found, error));
        }, "plain-exoplayer-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    private void onPrepared(int id, long length, IOException error) {
        if (id != preparation || state != STATE_PREPARING) {
            return;
        }
        if (error != null) {
            setState(STATE_IDLE);
            ExoPlaybackException e = new ExoPlaybackException(error);
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
            return;
        }
        durationMs = length;
        becomeReady();
    }

    private void becomeReady() {
        if (state == STATE_PREPARING || state == STATE_BUFFERING) {
            positionSetAtMs = SystemClock.elapsedRealtime();
            setState(STATE_READY);
            scheduleEnd();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            freezePosition();
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            notifyState();
            for (Listener listener : listeners) {
                // The commit is reported at once, on the caller's thread, whereas ExoPlayer v1
                // reports it only after its playback thread has applied the change.
                listener.onPlayWhenReadyCommitted();
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        positionSetAtMs = SystemClock.elapsedRealtime();
        if (state == STATE_READY || state == STATE_ENDED) {
            handler.removeCallbacks(endCheck);
            setState(STATE_BUFFERING);
            handler.post(this::becomeReady);
        }
    }

    @Override
    public void stop() {
        freezePosition();
        preparation++;
        handler.removeCallbacks(endCheck);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        renderers = null;
        listeners.clear();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += SystemClock.elapsedRealtime() - positionSetAtMs;
        }
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** While playing, wakes up when the media's end is due. */
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && durationMs > 0) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (state == STATE_READY && playWhenReady && getCurrentPosition() >= durationMs) {
            positionMs = durationMs;
            positionSetAtMs = SystemClock.elapsedRealtime();
            setState(STATE_ENDED);
        } else {
            scheduleEnd();
        }
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyState();
        }
    }

    private void notifyState() {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
