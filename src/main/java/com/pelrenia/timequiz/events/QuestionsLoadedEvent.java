/*
 * Result of a question request: QuizLoader logs error when it is set, otherwise it saves any
 * gameEntity and loads or appends the questions.
 */
package com.pelrenia.timequiz.events;

import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.QuestionData;

import java.util.List;

public class QuestionsLoadedEvent {
    public List<QuestionData> questions;
    public Throwable error;
    public GameEntity gameEntity;

    public QuestionsLoadedEvent() {
    }

    public QuestionsLoadedEvent(Throwable error) {
        this.error = error;
    }
}
