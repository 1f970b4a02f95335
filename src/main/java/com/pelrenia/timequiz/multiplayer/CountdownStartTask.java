/*
 * Runs on the ready timer at the shared start instant. It marks the activity as started, which the
 * terminate handler checks, and posts CountdownStartEvent on the event bus.
 */
package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.events.CountdownStartEvent;

import java.util.TimerTask;

class CountdownStartTask extends TimerTask {
    final GameSynchronizer synchronizer;


    CountdownStartTask(GameSynchronizer gameSynchronizer) {
        this.synchronizer = gameSynchronizer;
    }

    @Override
    public void run() {
        synchronizer.activity.started = true;
        synchronizer.eventBus.post(new CountdownStartEvent());
    }
}
