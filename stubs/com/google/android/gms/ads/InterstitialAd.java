/*
 * Stand-in for Google Mobile Ads' InterstitialAd, under the names the app calls: a() loaded,
 * b() loading, c() and show() show it. It never loads an ad, so every screen takes its no-ad path.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }

    public void show() {
    }
}
