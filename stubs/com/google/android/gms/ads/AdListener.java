/*
 * Stand-in for Google Mobile Ads' AdListener, under the names the app overrides: a() when an ad has
 * loaded, c() when it is closed. The stand-in ads never load, so neither is ever called.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void c() {
    }
}
