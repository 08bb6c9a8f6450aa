package com.mitemex.arka3;

final class SignInRunner implements Runnable {
    final AndroidLauncher launcher;

    SignInRunner(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Posted to the UI thread by AndroidLauncher.signIn.
        launcher.gameHelper.beginUserInitiatedSignIn();
    }
}
