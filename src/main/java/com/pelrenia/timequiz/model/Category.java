package com.pelrenia.timequiz.model;

/***
 * Represents a quiz category.
 * <p>
 * Used to deserialise JSON data.
 * Members must be named like in the JSON (please do not change them).
 *
 */
public class Category {
	/**
	 * Matched against the ids passed to GameEntity.getCategoryNames to pick names.
	 */
	private int id;
	private String name;
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
}
