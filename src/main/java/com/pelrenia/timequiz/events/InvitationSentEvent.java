/*
 * Holds no fields; the opponent id passed to the constructor is not stored.
 */
package com.pelrenia.timequiz.events;

public class InvitationSentEvent {

    public InvitationSentEvent(String opponentId) {
    }
}
