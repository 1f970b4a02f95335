/*
 * Completes a Socket.IO connection for a MultiGameSocket. On failure it posts ConnectFailedEvent.
 * On success it wires one handler per server event, each holding this callback to reach the owner,
 * and then emits "joinRoom" with the game id.
 */
package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.pelrenia.timequiz.events.ConnectFailedEvent;
import com.koushikdutta.async.http.socketio.SocketIOClient;

/**
 * The library interface is named in full because this class has the same simple name.
 */
class ConnectCallback implements com.koushikdutta.async.http.socketio.ConnectCallback {

    final MultiGameSocket owner;
    final String gameId;

    ConnectCallback(MultiGameSocket owner, String gameId) {
        this.owner = owner;
        this.gameId = gameId;
    }

    @Override
    public void onConnectCompleted(Exception e, SocketIOClient socket) {
        // Assigned before e is checked, so it is set on both success and failure.
        owner.socket = socket;

        GameMessage message = new GameMessage();
        message.gameId = gameId;


        if (e != null) {
            Log.d("MultiWebSocket", "=================== CONNECTION FAILED ================");
            owner.eventBus.post(new ConnectFailedEvent());
            e.printStackTrace();
        } else {

            socket.setDisconnectCallback(new DisconnectHandler(this));

            socket.on("startSynchro", new StartSyncHandler(this));


            socket.on("ping", new PingHandler(this));


            socket.on("pong", new PongHandler(this));


            socket.on("start", new StartHandler(this));

            socket.on("stateUpdate", new StateUpdateHandler(this));


            socket.on("periodicUpdate", new PeriodicUpdateHandler(this));

            socket.on("nextQuestion", new NextQuestionHandler(this));


            socket.on("bonus", new BonusHandler(this));


            socket.on("bonusAck", new BonusAckHandler(this));


            socket.on("end", new EndHandler(this));

            socket.on("terminate", new TerminateHandler(this));

            // Emitted only after every handler is registered, so any event that follows the join
            // finds its handler already in place.
            owner.send("joinRoom", message);
            message.gameId = "";


        }

    }


}
