// Plain stand-in for the mobile ads service: no real ad service is reached.
package com.google.android.gms.ads;

/** Receives ad events from an AdView. Only the loaded event exists here. */
public abstract class AdListener {
    /** Called on the main thread once the AdView has "loaded" its blank banner. */
    public void onAdLoaded() {
    }
}
