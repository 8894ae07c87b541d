// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (the gms
// surface is replaced as a whole, see GoogleApiClient). The stand-in client never fails to
// connect, so none is ever made; it is only the type of onConnectionFailed's argument.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
