// Plain stand-in for the mobile ads service: no real ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size. Every size here is a plain 50dp high banner. */
public final class AdSize {
    /** Banner height in density-independent pixels. */
    private static final int HEIGHT_DP = 50;

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    /** The banner height (50dp) converted to pixels with the context's display density. */
    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(HEIGHT_DP * density);
    }
}
