/*
 * Lets the game ask its host to show or hide the banner ad.
 */
package com.mitemex.arka3;

public interface AdController {
    void showAd();
    void hideAd();
}
