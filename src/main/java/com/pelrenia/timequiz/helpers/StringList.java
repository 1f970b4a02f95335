/*
 * An ArrayList<String> under its own class name; it adds no members.
 */
package com.pelrenia.timequiz.helpers;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
