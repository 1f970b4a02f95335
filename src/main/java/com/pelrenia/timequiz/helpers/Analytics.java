/*
 * Records analytics hits by writing one info line per call to the Android log under the
 * "Analytics" tag, each prefixed by the kind of hit, such as screen, click or error. No state is
 * kept between calls.
 */
package com.pelrenia.timequiz.helpers;

import android.util.Log;

/**
 * Stands in for the analytics service, which is not rebuilt: each hit goes to the log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void sendScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public static void sendClick(String label) {
        Log.i(TAG, "click " + label);
    }

    public static void sendEvent(String action, String label) {
        // Action and label are joined with spaces, so a null label is logged as the text null.
        Log.i(TAG, "event " + action + " " + label);
    }

    public static void sendError(String description) {
        Log.i(TAG, "error " + description);
    }

    public static void sendSoloQuestionCount(int count) {
        Log.i(TAG, "solo questions " + count);
    }

    public static void sendSoloTime(int time) {
        Log.i(TAG, "solo time " + time);
    }

    public static void sendMultiQuestionCount(int count) {
        Log.i(TAG, "multi questions " + count);
    }

    public static void sendMultiTime(int time) {
        Log.i(TAG, "multi time " + time);
    }
}
