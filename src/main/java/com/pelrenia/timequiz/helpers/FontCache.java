/*
 * Caches typefaces by file name in a static map. Each one is created from assets under fonts/ on
 * its first request and reused after that for the life of the process.
 */
package com.pelrenia.timequiz.helpers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from assets/fonts, each loaded once. */
public class FontCache {
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    public static Typeface getTypeface(Context context, String fileName) {
        Typeface typeface = fonts.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            fonts.put(fileName, typeface);
        }
        return typeface;
    }
}
