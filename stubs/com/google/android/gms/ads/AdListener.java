/*
 * Stand-in for Google Mobile Ads' ad listener (ad services aren't rebuilt): the callback that
 * PlayerActivity overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
