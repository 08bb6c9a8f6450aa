/*
 * Hides the banner view and clears GameScreen.bannerOn. AndroidLauncher.hideAd posts it to the UI
 * thread.
 */
package com.mitemex.arka3;

import android.view.View;

final class AdHider implements Runnable {
    final AndroidLauncher launcher;

    AdHider(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.adView.setVisibility(View.INVISIBLE);
        GameScreen.bannerOn = false;
    }
}
