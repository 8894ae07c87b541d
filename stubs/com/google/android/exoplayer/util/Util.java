// Stand-in for ExoPlayer v1's com.google.android.exoplayer.util.Util (v1 is not served): the user
// agent comes from the served ExoPlayer 2 helper of the same name.
package com.google.android.exoplayer.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return com.google.android.exoplayer2.util.Util.getUserAgent(context, applicationName);
    }
}
