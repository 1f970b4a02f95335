package com.pelrenia.timequiz.views;

/**
 * Implementers get onFinished when the view is done and onResult with a boolean result.
 */
public interface ViewCallback {
    public void onFinished();
    public void onResult(boolean asc);
}
