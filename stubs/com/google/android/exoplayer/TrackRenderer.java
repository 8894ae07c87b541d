// Stand-in for ExoPlayer v1's com.google.android.exoplayer.TrackRenderer (v1 is not served): a
// component the plain player is prepared with and can send messages to.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
