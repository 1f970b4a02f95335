package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.QuestionsLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class FetchResponseHandler extends com.d.a.a.h {

                    @Override
                    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
                        String jsonData = ServerApi.extractData(errorResponse);
                        QuestionsLoadedEvent event = ServerApi.gson.fromJson(jsonData, QuestionsLoadedEvent.class);
                        EventBus.getDefault().post(event);
                    }
                }
