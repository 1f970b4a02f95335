/*
 * PingCallback that, once a ping has been measured, stores it in GlobalState.lastPing and posts
 * the player's status together with that ping to the server, alongside the hash.
 */
package com.pelrenia.timequiz.helpers;

import com.loopj.android.http.RequestParams;
import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.model.Player;

final class StatusUpdateCallback implements PingCallback{
        final Player.Status status;
        final String hash;

        StatusUpdateCallback(Player.Status status, String hash) {
            this.status = status;
            this.hash = hash;
        }

        @Override
        public void onPingMeasured(Long ping) {
            // A null status does nothing, not even the lastPing update.
            if (status != null) {
                GlobalState.lastPing = ping;
                JsonBuilder requestParams = new JsonBuilder();
                requestParams.put("userStatus", status.toString());
                requestParams.put("userPing", ping);
                RequestParams parameters = new RequestParams();
                parameters.put("hash", hash);
                // Status and ping travel as one JSON string in the status field; hash is a
                // separate form field.
                parameters.put("status", requestParams.toString());

                ServerApi.httpClient.post("http://www.game-server.example:999/player/updatestatus", parameters, new StatusUpdateResponseHandler(this));
            }
        }
    }
