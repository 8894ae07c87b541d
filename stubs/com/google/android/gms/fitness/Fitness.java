// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.Fitness
// (play-services-fitness is not served): the APIs a GoogleApiClient is built with, and the
// sessions API.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public final class Fitness {

    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

    public static final SessionsApi SessionsApi = new SessionsApi();

    private Fitness() {
    }
}
