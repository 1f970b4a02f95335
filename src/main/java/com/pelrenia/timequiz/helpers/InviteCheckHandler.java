package com.pelrenia.timequiz.helpers;

import android.util.Log;

import com.pelrenia.timequiz.events.DefyEvent;
import com.pelrenia.timequiz.events.OpponentStatusEvent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteCheckHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        try {
            JSONObject data = errorResponse.getJSONObject("data");
            Log.d("AsyncHttpClientHelper", data.toString());
            if (data.length() == 0) {
                c.a.a.c_2.a().c(new OpponentStatusEvent(true));
            } else {
                boolean invite = data.getBoolean("inviteUserToApp");
                boolean defy = data.getBoolean("startMulti");
                if (invite) {
                    String facebookId = data.getString("userFbIdToDefy");
                    c.a.a.c_2.a().c(new DefyEvent(facebookId));
                } else if (defy) {
                    c.a.a.c_2.a().c(new OpponentStatusEvent());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
