package com.pelrenia.timequiz.model;

/***
 * Represents data related to the game parameters.
 * <p>
 * Used to deserialise JSON data.
 * Members must be named like in the JSON (please do not change them).
 *
 */
public class GameParams {
	private int game_duration;
	private int asw_correct_bonus;
	private int asw_wrong_malus;
	private int ad_enabled;
	private int nb_pong;
	private int exp_modifier;
	private String img_base_url;
	private String http_base_url;
	private int updateFriendsDelay;
	private int defyWaitDelay;
	private int defyExpiresDelay;
	private int crash_report_enabled;

	public int getGameDuration() {
		return game_duration;
	}
	public int getAswCorrectBonus() {
		return asw_correct_bonus;
	}
	public int getAswWrongMalus() {
		return asw_wrong_malus;
	}
	public boolean isAdEnabled() {
		// Only 1 enables; 0 or any other value disables. Crash reporting follows the same rule.
		return ad_enabled == 1;
	}
	public int getUpdateFriendsDelay() {
		return updateFriendsDelay;
	}	
	public int getDefyWaitDelayMillis() {
		// Seconds become milliseconds, e.g. 30 gives 30000. The int math overflows past about
		// 2147483 seconds.
		return defyWaitDelay * 1000;
	}
	public int getDefyExpiresDelayMillis() {
		return defyExpiresDelay * 1000;
	}
	public boolean isCrashReportEnabled() {
		return crash_report_enabled == 1;
	}
}
