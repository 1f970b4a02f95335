/*
 * Holds a player's aggregate statistics as int fields with plain getters and setters, all zero
 * until they are set. getStatByField reads any one of them through reflection by its exact field
 * name, so a caller can pick a stat at run time with a string and no switch over the getters.
 */
package com.pelrenia.timequiz.model;

import java.lang.reflect.Field;

public class PlayerStats {
	private int averageScore;
	private int victoryPercentage;
	private int averageTimeSolo;
	private int averageTimeMulti;
	private int bestTimeSolo;
	private int bestTimeMulti;
	private int nbPartiesSolo;
	private int nbPartiesMulti;
	private int scoreMaxSolo;
	private int scoreMaxMulti;
	private int nbPartiesVictoryMulti;
	
	/**
	 * Gets a player stat
	 * @param field The name of the stats field to get information for
	 */
	public int getStatByField(String field) {
		Field f;
		
		try {
			// The name must match a field declared in this class exactly, case included, for
			// example "nbPartiesSolo"; any other string throws NoSuchFieldException.
			f = PlayerStats.class.getDeclaredField(field);
			// The private fields can be read because the call comes from this class, and every
			// declared field is an int, so getInt reads it directly.
			return f.getInt(this);
		}
		catch (IllegalAccessException e) { e.printStackTrace(); }
		catch (NoSuchFieldException e) { e.printStackTrace(); }
		
		// Reached only after a failure has been printed, so an unknown name reads as 0, the same
		// value as a stat that was never set.
		return 0; // won't throw anything, nor does this method
	}
	
	public int getAverageScore() {
		return averageScore;
	}
	
	public void setAverageScore(int averageScore) {
		this.averageScore = averageScore;
	}
	
	public int getVictoryPercentage() {
		return victoryPercentage;
	}
	
	public void setVictoryPercentage(int victoryPercentage) {
		this.victoryPercentage = victoryPercentage;
	}
	
	public int getAverageTimeSolo() {
		return averageTimeSolo;
	}
	
	public void setAverageTimeSolo(int averageTime) {
		this.averageTimeSolo = averageTime;
	}
	
	public int getAverageTimeMulti() {
		return averageTimeMulti;
	}
	
	public void setAverageTimeMulti(int averageTime) {
		this.averageTimeMulti = averageTime;
	}
	
	public int getBestTimeSolo() {
		return bestTimeSolo;
	}
	
	public void setBestTimeSolo(int bestTime) {
		this.bestTimeSolo = bestTime;
	}
	
	public int getBestTimeMulti() {
		return bestTimeMulti;
	}
	
	public void setBestTimeMulti(int bestTime) {
		this.bestTimeMulti = bestTime;
	}
	
	public int getNbPartiesSolo() {
		return nbPartiesSolo;
	}
	
	public void setNbPartiesSolo(int nbParties) {
		this.nbPartiesSolo = nbParties;
	}
	
	public int getNbPartiesMulti() {
		return nbPartiesMulti;
	}
	
	public void setNbPartiesMulti(int nbParties) {
		this.nbPartiesMulti = nbParties;
	}
	
	public int getScoreMaxSolo() {
		return scoreMaxSolo;
	}
	
	public void setScoreMaxSolo(int scoreMaxSolo) {
		this.scoreMaxSolo = scoreMaxSolo;
	}
	
	public int getScoreMaxMulti() {
		return scoreMaxMulti;
	}
	
	public void setScoreMaxMulti(int scoreMaxMulti) {
		this.scoreMaxMulti = scoreMaxMulti;
	}
	
	public int getNbPartiesVictoryMulti() {
		return nbPartiesVictoryMulti;
	}
	
	public void setNbPartiesVictoryMulti(int nbPartiesVictoryMulti) {
		this.nbPartiesVictoryMulti = nbPartiesVictoryMulti;
	}
}
