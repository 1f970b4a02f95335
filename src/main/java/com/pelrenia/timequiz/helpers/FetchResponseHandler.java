package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.events.QuestionsLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class FetchResponseHandler extends com.d.a.a.h {

                    @Override
                    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
                        String jsonData = ServerApi.extractData(errorResponse);
                        QuestionsLoadedEvent event = ServerApi.gson.a(jsonData, QuestionsLoadedEvent.class);
                        c.a.a.c_2.a().c(event);
                    }
                }
