/*
 * Receives the sign-in outcome from GameHelper. Both callbacks are empty, so success and failure
 * change nothing.
 */
package com.mitemex.arka3;

import com.google.example.games.basegameutils.GameHelper;

final class SignInListener implements GameHelper.GameHelperListener {
    final AndroidLauncher launcher;

    SignInListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onSignInFailed() {

    }

    @Override
    public final void onSignInSucceeded() {

    }
}
