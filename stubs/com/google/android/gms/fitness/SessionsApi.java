// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.SessionsApi (not
// served): no fitness service is reached; the sessions inserted through a connected client are
// kept in memory.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;

public class SessionsApi {

    private final List<SessionInsertRequest> insertedSessions = new ArrayList<>();

    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        if (!client.isConnected()) {
            return new PendingResult<>(new Status(Status.SIGN_IN_REQUIRED));
        }
        synchronized (insertedSessions) {
            insertedSessions.add(request);
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
