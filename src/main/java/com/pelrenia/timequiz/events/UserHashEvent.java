/*
 * Carries a user hash on success, or a Throwable on failure.
 */
package com.pelrenia.timequiz.events;

public class UserHashEvent {

    public String userHash;
    public Throwable error;

    public UserHashEvent() {
    }

    public UserHashEvent(Throwable error) {
        this.error = error;
    }
}
