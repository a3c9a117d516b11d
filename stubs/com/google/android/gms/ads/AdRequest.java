/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not served here. A request carries nothing,
 * since no ad is ever loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
