package com.pelrenia.timequiz.multiplayer;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class NextQuestionHandler implements e {
    final ConnectCallback outer;

    NextQuestionHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Parses only when a listener is set, otherwise the event is dropped. The whole message is
     * passed on.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {
        if (outer.owner.listener != null) {

            GameMessage message = outer.owner.parseMessage(jsonArray);

            outer.owner.listener.onNextQuestion(message);

        }
    }
}
