package com.mitemex.arka3;

final class SignOutRunner implements Runnable {
    final AndroidLauncher launcher;

    SignOutRunner(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Posted to the UI thread by AndroidLauncher.signOut.
        launcher.gameHelper.signOut();
    }
}
