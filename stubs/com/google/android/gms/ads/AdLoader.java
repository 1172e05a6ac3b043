/*
 * Stand-in for Google Mobile Ads' AdLoader (ad services aren't rebuilt here): loadAds(request, n)
 * delivers n plain native ads ("Ad 1", "Ad 2", ...) to the native ad listener on the main thread,
 * then tells the AdListener onAdLoaded. isLoading turns false just before the last ad is
 * delivered, so that callback sees loading finished.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private volatile boolean loading;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest request, final int count) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (count <= 0) {
                    loading = false;
                }
                for (int i = 1; i <= count; i++) {
                    if (i == count) {
                        loading = false;
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onUnifiedNativeAdLoaded(
                                new UnifiedNativeAd("Ad " + i, "A plain stand-in ad, number " + i + "."));
                    }
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
