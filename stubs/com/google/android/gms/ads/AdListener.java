/*
 * Stand-in for Google Mobile Ads' AdListener: onAdLoaded() when an ad has loaded, onAdClosed()
 * when it is closed. The stand-in ads never load, so neither is ever called.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
