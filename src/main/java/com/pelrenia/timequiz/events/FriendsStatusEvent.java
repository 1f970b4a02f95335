/*
 * Mutable bundle of the current user's network usability and quality plus a friends list.
 */
package com.pelrenia.timequiz.events;

import com.pelrenia.timequiz.model.FriendInfo;

import java.util.List;

public class FriendsStatusEvent {
    public boolean curUserNetworkIsUnusable;
    public ConnectionQuality curUserStatusQuality;
    public List<FriendInfo> friends;
}
