// Stand-in for ExoPlayer v1's com.google.android.exoplayer.ExoPlaybackException (v1 is not served).
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
