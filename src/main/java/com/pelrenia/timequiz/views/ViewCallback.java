package com.pelrenia.timequiz.views;

/**
 * Implementers get onFinished when the view is done and onResult with whether the network is unusable.
 */
public interface ViewCallback {
    public void onFinished();
    public void onResult(boolean networkError);
}
