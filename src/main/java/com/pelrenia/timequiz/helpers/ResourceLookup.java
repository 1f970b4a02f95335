package com.pelrenia.timequiz.helpers;

import android.util.Log;

/** Finds a resource id by name in an id class (StringIds, DrawableIds). */
public class ResourceLookup {

    /** The id of the field called name, or 0 when there is none. */
    public static int getResourceId(String name, Class<?> idClass) {
        try {
            return idClass.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("ResourceLookup", "no resource " + name + " in " + idClass.getSimpleName());
            return 0;
        }
    }
}
