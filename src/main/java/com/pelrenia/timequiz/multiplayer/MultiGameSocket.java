/*
 * Socket.IO transport for GameSynchronizer. connect gives a ConnectCallback the game id; that
 * callback stores the client in socket and registers the handlers. send stamps the time through
 * the base class, serializes the GameMessage with Gson and emits it as a one-element array.
 * parseMessage turns incoming arrays back into a GameMessage.
 */
package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiGameSocket extends GameSynchronizer {

    private Gson gson = new Gson();
    /**
     * Assigned by ConnectCallback, and send needs it set before any emit.
     */
    SocketIOClient socket;


    public MultiGameSocket(MultiGameActivity activity) {
        super(activity);
    }

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        // Also closes the socket, so stopping the timers ends the session too.
        if (this.socket != null && this.socket.isConnected()) {
            this.socket.disconnect();
        }
    }

    public void connect(String url, String gameId) {
        SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), url, new ConnectCallback(this, gameId));

    }

    @Override
    protected void send(String event, GameMessage message) {

        super.send(event, message);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject obj = new JSONObject(gson.toJson(message, GameMessage.class));
            jsonArray.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit(event, jsonArray);
    }

    GameMessage parseMessage(JSONArray jsonArray) {
        GameMessage message = null;
        try {
            // Only element 0 is read; if this throws a JSONException, for example when element 0
            // is missing or is not an object, null is returned.
            JSONObject object = jsonArray.getJSONObject(0);

            message = gson.fromJson(object.toString(), GameMessage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }


}
