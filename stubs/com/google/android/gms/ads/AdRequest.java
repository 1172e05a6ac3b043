/*
 * Stand-in for Google Mobile Ads' AdRequest (ad services aren't rebuilt here): a request carries
 * nothing, since every load delivers plain placeholder ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
