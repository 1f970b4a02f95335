/*
 * Plain holder for a friend's profile, level, presence status and connection quality, with public
 * fields.
 */
package com.pelrenia.timequiz.model;

import com.pelrenia.timequiz.events.ConnectionQuality;

public class FriendInfo {

	public Player.Status status;
	public ConnectionQuality statusQuality;
	public String fbId;
	public String firstName;
	public String lastName;
	public String lang;
	public String picture;
	public int level;
}
