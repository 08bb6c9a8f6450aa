// Plain stand-in for the mobile ads service: no real ad service is reached.
package com.google.android.gms.ads;

/** An ad request. It carries nothing; it only exists so AdView.loadAd has an argument. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
