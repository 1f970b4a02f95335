package com.pelrenia.timequiz.events;

/**
 * Represents a challenge request sent by an opponent
 **/
public class DefyRequestEvent {
    public final String title, message, opFirstName, opLastName, opUid;
    /**
     * Epoch milliseconds. BaseActivity compares it with System.currentTimeMillis to expire the
     * request.
     */
    public final long sentTime;

    public DefyRequestEvent(long sentTime, String title, String message,
                            String rivalsFirstName, String rivalsLastName, String opUid) {
        this.sentTime = sentTime;
        this.title = title;
        this.message = message;
        this.opFirstName = rivalsFirstName;
        this.opLastName = rivalsLastName;
        this.opUid = opUid;
    }
}
