/*
 * Plain holder for one leaderboard row: profile text fields, a win count and a list of integers.
 */
package com.pelrenia.timequiz.model;

import java.util.List;

public class LeaderboardEntry {
	public String uId;
	public String name;
	public String level;
	public String lang;
	public String picture;
	public String country;
	public int nbWins;
	public List<Integer> categs;
}
