/*
 * Marker event with no payload; subscribers react only to its type.
 */
package com.pelrenia.timequiz.events;

public class ProfileChangedEvent {
}
