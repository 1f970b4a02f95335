package com.pelrenia.timequiz.helpers;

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
        public void onPingMeasured(Long result) {
            if (status != null) {
                GlobalState.pendingTimestamp = result;
                JsonBuilder requestParams = new JsonBuilder();
                requestParams.put("userStatus", status.toString());
                requestParams.put("userPing", result);
                com.d.a.a.k parameters = new com.d.a.a.k();
                parameters.a("hash", hash);
                parameters.a("status", requestParams.toString());

                ServerApi.httpClient.a("http://www.game-server.example:999/player/updatestatus", parameters, new StatusUpdateResponseHandler(this));
            }
        }
    }
