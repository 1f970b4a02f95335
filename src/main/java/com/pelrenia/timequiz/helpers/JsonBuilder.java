/*
 * Wraps a JSONObject so callers can add entries without handling JSONException: put rethrows it as
 * IllegalArgumentException, and toString returns the compact JSON text.
 */
package com.pelrenia.timequiz.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON text of a request parameter. */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
