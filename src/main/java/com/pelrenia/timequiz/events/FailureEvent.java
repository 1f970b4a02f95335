package com.pelrenia.timequiz.events;

public class FailureEvent {
    /**
     * Stays null when built with the no-argument constructor.
     */
    public Throwable error;

    public FailureEvent() {
    }

    public FailureEvent(Throwable error) {
        this.error = error;
    }
}
