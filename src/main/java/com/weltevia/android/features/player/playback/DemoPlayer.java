/*
 * Wraps a single-renderer ExoPlayer v1 instance for one audio track. prepare() asks the
 * RendererBuilder for renderers, and the builder calls back onRenderers(), which prepares the
 * player and applies the stored volume. While renderers are being built, callers see
 * STATE_PREPARING. ExoPlayer state changes come back through onPlayerStateChanged and reach the
 * listeners only when play-when-ready or the state really changed, while errors go to every
 * listener and reset the building state.
 */
package com.weltevia.android.features.player.playback;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One audio track on an ExoPlayer (v1). Its {@link RendererBuilder} turns a URL into the renderer
 * to play it; the listeners hear of state changes and errors.
 */
public class DemoPlayer implements ExoPlayer.Listener {

    /**
     * Passed to the ExoPlayer factory as the number of renderers, and used by the builders to size
     * their renderer array; TYPE_AUDIO is the audio renderer's index in that array.
     */
    public static final int RENDERER_COUNT = 1;
    public static final int TYPE_AUDIO = 0;

    /**
     * Where renderer building stands: IDLE before prepare, after release or after an error;
     * BUILDING between prepare and onRenderers; BUILT once the player was prepared with them.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    /**
     * Builds the renderers for a player and hands them to {@link #onRenderers}.
     */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    /**
     * Copy-on-write, so a listener can add or remove listeners while being notified without
     * breaking the loop.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    /**
     * Last state passed to the listeners; since these start at idle and false, a first report goes
     * out only when the player differs from that.
     */
    private int lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    private TrackRenderer audioRenderer;
    private float volume = 1f;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        player.addListener(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Builds the renderers again and prepares the player with them; also used to retry after an
     * error.
     */
    public void prepare() {
        // A player already prepared is stopped first so the new renderers replace the old ones;
        // the old renderer is dropped so a volume change in between is not sent to it.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        rendererBuilder.cancel();
        audioRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        // With the state now BUILDING, getPlaybackState returns STATE_PREPARING, so listeners hear
        // of it before the builder runs.
        maybeReportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    void onRenderers(TrackRenderer[] renderers) {
        audioRenderer = renderers[TYPE_AUDIO];
        // The volume is pushed after prepare so a value set while no renderer existed reaches the
        // new one; e.g. setVolume(0.5f) before prepare is stored and sent here.
        player.prepare(renderers);
        pushVolume();
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        pushVolume();
    }

    private void pushVolume() {
        if (audioRenderer != null) {
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, volume);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        rendererBuilder.cancel();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        audioRenderer = null;
        player.release();
    }

    public int getPlaybackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        return player.getPlaybackState();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        maybeReportPlayerState();
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Back to IDLE so getPlaybackState reports the player's own state and the next prepare()
        // skips player.stop().
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }
}
