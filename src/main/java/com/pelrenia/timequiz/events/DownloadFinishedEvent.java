/*
 * Completion event; error stays null unless set through the one-argument constructor.
 */
package com.pelrenia.timequiz.events;

public class DownloadFinishedEvent {
    public Throwable error;

    public DownloadFinishedEvent() {
    }

    public DownloadFinishedEvent(Throwable error) {
        this.error = error;
    }
}
