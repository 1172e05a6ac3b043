/*
 * Stand-in for Google Mobile Ads' native ad, an ad service that isn't rebuilt here.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
}
