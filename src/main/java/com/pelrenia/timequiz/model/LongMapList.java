package com.pelrenia.timequiz.model;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * Represents a list of key-value pairs (maps) from JSON.
 * <p>
 * Used to deserialise JSON data to Java.
 *
 */
public class LongMapList extends ArrayList<HashMap<String,Long>> {

}
