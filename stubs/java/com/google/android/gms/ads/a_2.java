// Stand-in for the ad listener (shortened name com.google.android.gms.ads.a_2); no ad service is served.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** ad loaded */
    public void a() {
    }

    /** ad failed to load */
    public void a(int errorCode) {
    }
}
