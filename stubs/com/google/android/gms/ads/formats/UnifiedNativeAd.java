/*
 * Stand-in for Google Mobile Ads' native ad, an ad service that isn't rebuilt here: a plain ad
 * with a headline and a body text, as the AdLoader stand-in delivers it.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String body;

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "UnifiedNativeAd{" + headline + "}";
    }
}
