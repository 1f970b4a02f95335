package com.pelrenia.timequiz.helpers;

/** Runs an action again, e.g. from the no-internet dialog's retry button. */
public interface RetryCallback {
    void onRetry();
}
