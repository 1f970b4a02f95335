/*
 * Flag event; the no-argument constructor leaves opIsUnavailable at the boolean default, false.
 */
package com.pelrenia.timequiz.events;

public class OpponentStatusEvent {
    public boolean opIsUnavailable;

    public OpponentStatusEvent() {
    }

    public OpponentStatusEvent(boolean opIsUnavailable) {
        this.opIsUnavailable = opIsUnavailable;
    }
}
