/*
 * Runs when a banner finishes loading. It makes the view visible only if the game still wants a
 * banner, and it marks ads as online.
 */
package com.mitemex.arka3;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
    final AndroidLauncher launcher;

    AdLoadedListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAdLoaded() {
        if (GameScreen.bannerOn) {
            launcher.adView.setVisibility(View.VISIBLE);
        }
        GameScreen.adOffline = false;
    }
}
