// Stand-in for the ad request builder (shortened name com.google.android.gms.ads.c_2); the targeting
// it is given is dropped, as no ad service is served.
package com.google.android.gms.ads;

import java.util.Date;

public class c_2 {
    /** add test device */
    public c_2 b(String deviceId) {
        return this;
    }

    /** gender */
    public c_2 a(int gender) {
        return this;
    }

    /** birthday */
    public c_2 a(Date birthday) {
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2();
    }
}
