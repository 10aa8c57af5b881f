/*
 * Stand-in for Google Mobile Ads' interstitial, which isn't served here (ad services aren't
 * rebuilt): the members PlayerActivity calls. It never has an ad loaded, so nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
