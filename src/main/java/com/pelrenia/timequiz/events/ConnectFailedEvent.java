/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.pelrenia.timequiz.events;

public class ConnectFailedEvent {
}
