// Stand-in for the ad listener (com.google.android.gms.ads.AdListener); no ad service is served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
