/*
 * Immutable reply to a challenge: whether it was accepted, a message, and the opponent id it
 * answers.
 */
package com.pelrenia.timequiz.events;

/**
 * Represents user response to an opponent challenge
 **/
public class ChallengeResponseEvent {
    public final String message, opUid;
    public final boolean accepted;

    public ChallengeResponseEvent(String message, boolean accepted, String opUid) {
        this.message = message;
        this.accepted = accepted;
        this.opUid = opUid;
    }
}
