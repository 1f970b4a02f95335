/*
 * Wraps a service failure; the no-argument constructor leaves error null.
 */
package com.pelrenia.timequiz.events;

public class ServiceErrorEvent {
    public Throwable error;

    public ServiceErrorEvent() {
    }

    public ServiceErrorEvent(Throwable error) {
        this.error = error;
    }
}
