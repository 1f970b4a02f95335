// Stand-in for the ad request (shortened name com.google.android.gms.ads.b_2); no ad service is served.
package com.google.android.gms.ads;

public class b_2 {
    /** The emulator's test device id. */
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    b_2() {
    }
}
