package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.pelrenia.timequiz.events.ConnectFailedEvent;
import com.b.a.c.e.b_2;
import com.b.a.c.e.k;

/**
 * Handles the result of connect(). On success it sets up one handler per server event name, then
 * joins the game room.
 */
class ConnectCallback implements b_2 {

    final MultiGameSocket owner;
    final String gameId;

    ConnectCallback(MultiGameSocket owner, String gameId) {
        this.owner = owner;
        this.gameId = gameId;
    }

    @Override
    public void a(Exception e, k socket) {
        // Stored before the error check, so owner.socket is set even when the connection failed.
        owner.socket = socket;

        GameMessage message = new GameMessage();
        message.gameId = gameId;


        if (e != null) {
            Log.d("MultiWebSocket", "=================== CONNECTION FAILED ================");
            owner.eventBus.post(new ConnectFailedEvent());
            e.printStackTrace();
        } else {

            socket.a(new DisconnectHandler(this));

            socket.a("startSynchro", new StartSyncHandler(this));


            socket.a("ping", new PingHandler(this));


            socket.a("pong", new PongHandler(this));


            socket.a("start", new StartHandler(this));

            socket.a("stateUpdate", new StateUpdateHandler(this));


            socket.a("periodicUpdate", new PeriodicUpdateHandler(this));

            socket.a("nextQuestion", new NextQuestionHandler(this));


            socket.a("bonus", new BonusHandler(this));


            socket.a("bonusAck", new BonusAckHandler(this));


            socket.a("end", new EndHandler(this));

            socket.a("terminate", new TerminateHandler(this));

            // Sent only after every event name has its handler, and with gameId still set.
            owner.send("joinRoom", message);
            message.gameId = "";


        }

    }


}
