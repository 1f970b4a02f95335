/*
 * Payload-free event; subscribers react only to receiving this type.
 */
package com.pelrenia.timequiz.events;

public class CountdownStartEvent {
}
