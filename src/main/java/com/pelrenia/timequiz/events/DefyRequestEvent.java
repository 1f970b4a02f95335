/*
 * Immutable challenge request. BaseActivity compares sentTime with the current clock to decide
 * whether the request has expired, then answers or shows a dialog for opUid.
 */
package com.pelrenia.timequiz.events;

/**
 * Represents a challenge request sent by an opponent
 **/
public class DefyRequestEvent {
    public final String title, message, opFirstName, opLastName, opUid;
    public final long sentTime;

    public DefyRequestEvent(long sentTime, String title, String message,
                            String opFirstName, String opLastName, String opUid) {
        this.sentTime = sentTime;
        this.title = title;
        this.message = message;
        this.opFirstName = opFirstName;
        this.opLastName = opLastName;
        this.opUid = opUid;
    }
}
