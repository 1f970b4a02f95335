/*
 * Four-level connection rating, from bad to offline, carried by FriendsStatusEvent.
 */
package com.pelrenia.timequiz.events;

public enum ConnectionQuality {
    bad, average, good, offline
}
