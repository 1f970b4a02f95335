package com.pelrenia.timequiz.helpers;

/** Gets the measured one-way ping in ms. */
public interface PingCallback {
    void onPingMeasured(Long ping);
}
