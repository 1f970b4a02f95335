/*
 * Parses the data section of a successful questions response into a QuestionsLoadedEvent through
 * ServerApi.extractData and ServerApi.gson, then posts it on the default EventBus. No failure
 * method is defined here, so this class posts no event for a failed request.
 */
package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.QuestionsLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class MoreQuestionsHandler extends JsonHttpResponseHandler {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        String jsonData = ServerApi.extractData(response);
                        QuestionsLoadedEvent event = ServerApi.gson.fromJson(jsonData, QuestionsLoadedEvent.class);
                        EventBus.getDefault().post(event);
                    }
                }
