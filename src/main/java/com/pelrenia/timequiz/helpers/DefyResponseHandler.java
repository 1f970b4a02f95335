/*
 * Turns the server's reply to a challenge request into EventBus events read from the response's
 * "data" object. An empty object posts OpponentStatusEvent(true). Otherwise inviteUserToApp is
 * checked before startMulti, posting InvitationSentEvent or the no-argument OpponentStatusEvent. A
 * missing key throws JSONException, which is only printed, so no event is posted.
 */
package com.pelrenia.timequiz.helpers;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.InvitationSentEvent;
import com.pelrenia.timequiz.events.OpponentStatusEvent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DefyResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            Log.d("AsyncHttpClientHelper", data.toString());
            if (data.length() == 0) {
                EventBus.getDefault().post(new OpponentStatusEvent(true));
            } else {
                boolean invite = data.getBoolean("inviteUserToApp");
                boolean defy = data.getBoolean("startMulti");
                if (invite) {
                    String facebookId = data.getString("userFbIdToDefy");
                    EventBus.getDefault().post(new InvitationSentEvent(facebookId));
                } else if (defy) {
                    EventBus.getDefault().post(new OpponentStatusEvent());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
