/*
 * Callbacks invoked by the socket event handlers and GameStartTask; none of them is called while
 * no listener is registered.
 */
package com.pelrenia.timequiz.multiplayer;

public interface GameEventListener {
    void onPeriodicUpdate(GameMessage message);

    void onBonusAck(String data);

    void onStateUpdate(GameMessage message);
    void onGameStart();

    void onNextQuestion(GameMessage message);

    void onBonus(String data);

    void onEnd(String data);
}
