// Stand-in for ExoPlayer v1's com.google.android.exoplayer.ExoPlayer (v1 is not served): only the
// playback state constants the app compares against.
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
}
