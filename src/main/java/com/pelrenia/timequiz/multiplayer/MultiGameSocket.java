package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.b.a.c.a_2;
import com.b.a.c.e.k;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every send first goes through GameSynchronizer.send, so each message carries the current server
 * time.
 */
public class MultiGameSocket extends GameSynchronizer {

    private Gson gson = new Gson();
    k socket;


    public MultiGameSocket(MultiGameActivity activity) {
        super(activity);
    }

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        // Guarded so that cancelling before connect has completed never touches a null socket.
        if (this.socket != null && this.socket.b()) {
            this.socket.c();
        }
    }

    public void connect(String url, String gameId) {
        k.a(a_2.a(), url, new ConnectCallback(this, gameId));

    }

    @Override
    protected void send(String event, GameMessage message) {

        // Must run before serialization, because it sets message.time.
        super.send(event, message);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject obj = new JSONObject(gson.toJson(message, GameMessage.class));
            jsonArray.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If serialization fails, an empty array is still sent under the event name.
        socket.a(event, jsonArray);
    }

    /**
     * Reads only the first array element. Returns null when that element is missing or not an
     * object.
     */
    GameMessage parseMessage(JSONArray jsonArray) {
        GameMessage message = null;
        try {
            JSONObject object = jsonArray.getJSONObject(0);

            message = gson.fromJson(object.toString(), GameMessage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }


}
