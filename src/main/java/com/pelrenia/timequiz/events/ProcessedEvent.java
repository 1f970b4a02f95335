/*
 * Posted by QuizLoader with no error once enough questions are prepared.
 */
package com.pelrenia.timequiz.events;

public class ProcessedEvent {
    public Throwable error;

    public ProcessedEvent() {
    }

    public ProcessedEvent(Throwable error) {
        this.error = error;
    }
}
