package com.pelrenia.timequiz.helpers;

import android.content.Context;

import com.google.android.gms.gcm.PushRegistration;
import com.pelrenia.timequiz.GlobalState;

/** Push messaging: the availability check and the registration, whose token goes to the server. */
public class GcmHelper {
    static final String SENDER_ID = "timequiz";

    public static boolean checkPlayServices(Context context) {
        return PushRegistration.isAvailable(context);
    }

    public static void registerGcm(Context context, GlobalState app) {
        ServerApi.registerPushToken(PushRegistration.register(context, SENDER_ID), app.getUserHash());
    }
}
