// Stand-in for ExoPlayer v1's com.google.android.exoplayer.MediaCodecAudioTrackRenderer (v1 is not
// served): an audio renderer over a sample source that takes a volume message.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public static final int MSG_SET_VOLUME = 1;

    private final SampleSource source;
    private float volume = 1f;

    public MediaCodecAudioTrackRenderer(SampleSource source) {
        this.source = source;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            volume = (Float) message;
        }
    }

    SampleSource getSource() {
        return source;
    }

    public float getVolume() {
        return volume;
    }
}
