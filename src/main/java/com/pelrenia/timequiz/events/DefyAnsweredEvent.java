/*
 * Empty event type; receivers act on its arrival without reading fields.
 */
package com.pelrenia.timequiz.events;

public class DefyAnsweredEvent {
}
