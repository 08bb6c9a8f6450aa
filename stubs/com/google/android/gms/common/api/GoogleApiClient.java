// Plain stand-in for the Google services client: no real service is reached.
package com.google.android.gms.common.api;

/** A client handle. It only remembers whether it is connected (that is, signed in). */
public class GoogleApiClient {
    private volatile boolean connected;

    public GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
