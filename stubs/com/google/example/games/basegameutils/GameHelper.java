// Plain stand-in for the game services sign-in helper: no real service is reached.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs one local player (Games.LOCAL_PLAYER_ID) in and out. Signed in means the client is
 * connected. beginUserInitiatedSignIn signs in; signOut signs out. onStop disconnects and onStart
 * reconnects if the user had signed in and not signed out since; otherwise onStart reports
 * onSignInFailed, as a silent sign-in that finds no player. Nothing persists across helpers.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    /** Callbacks for sign-in results; called on the caller's thread. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity activity;
    private final int clients;
    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debugLog;
    /** True from a user sign-in until signOut, so onStart connects again after onStop. */
    private boolean connectOnStart;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        this.clients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        this.debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (connectOnStart) {
            client.connect();
            if (listener != null) {
                listener.onSignInSucceeded();
            }
        } else if (listener != null) {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
        client.disconnect();
    }

    /** No sign-in resolution is ever started here, so results need no handling. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void beginUserInitiatedSignIn() {
        connectOnStart = true;
        client.connect();
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }

    public void signOut() {
        connectOnStart = false;
        client.disconnect();
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
