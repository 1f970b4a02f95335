package com.pelrenia.timequiz.model;

/**
 * Pairs a boolean flag and a String text in one object.
 *
 */
public class BoolStringPair {
	/**
	 * Fields are public and mutable; the constructor only sets initial values.
	 */
	public boolean flag;
	public String text;

	public BoolStringPair(boolean flag, String text) {
		this.flag = flag;
		this.text = text;
	}
}
