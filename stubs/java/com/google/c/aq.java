// Stand-in for the JSON mapper (shortened name com.google.c.aq); hands on to Gson.
package com.google.c;

import com.google.gson.Gson;

public class aq {
    private final Gson gson = new Gson();

    /** fromJson */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** toJson */
    public String b(Object src, Class<?> type) {
        return gson.toJson(src, type);
    }
}
