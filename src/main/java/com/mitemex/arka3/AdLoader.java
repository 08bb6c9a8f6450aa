/*
 * Starts a banner ad request, marks the banner as wanted and records whether any network is
 * active. AndroidLauncher.showAd posts it to the UI thread when no banner is wanted yet. The view
 * stays invisible until AdLoadedListener sees the load finish.
 */
package com.mitemex.arka3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;

final class AdLoader implements Runnable {
    final AndroidLauncher launcher;

    AdLoader(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        launcher.adView.loadAd(adRequest);
        GameScreen.bannerOn = true;
        // adOffline is set true only when there is no active network; a later successful load
        // clears it in AdLoadedListener.
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null) {
            GameScreen.adOffline = false;
        } else {
            GameScreen.adOffline = true;
        }
    }
}
