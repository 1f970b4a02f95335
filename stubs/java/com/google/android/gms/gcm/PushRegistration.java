// Stand-in for Play Services push messaging (availability check and registration) used by
// helpers.GcmHelper; Play Services is not served. The token is random, made once and kept.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushRegistration {

    /** Push messaging is always available here. */
    public static boolean isAvailable(Context context) {
        return true;
    }

    /** The registration token for senderId (the same one on every call). */
    public static String register(Context context, String senderId) {
        SharedPreferences prefs = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
