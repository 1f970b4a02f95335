/*
 * Marker event with no fields; only its type is meaningful to subscribers.
 */
package com.pelrenia.timequiz.events;

public class InventoryLoadedEvent {
}
