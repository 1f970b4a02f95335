// Stand-in for the ad request and its builder (com.google.android.gms.ads.AdRequest); the targeting
// the builder is given is dropped, as no ad service is served.
package com.google.android.gms.ads;

import java.util.Date;

public class AdRequest {
    /** The emulator's test device id. */
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_UNKNOWN = 0, GENDER_MALE = 1, GENDER_FEMALE = 2;

    AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
