/*
 * Stand-in for Google Mobile Ads' AdListener (ad services aren't rebuilt here): told when ads of
 * an AdView or AdLoader have loaded. The stand-in never fails, so onAdFailedToLoad isn't called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
