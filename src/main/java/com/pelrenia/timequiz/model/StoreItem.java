package com.pelrenia.timequiz.model;

/***
 * Represents whatever data related to a store item.
 * <p>
 * Used to deserialise JSON data.
 * Members must be named like in the JSON (please do not change them).
 *
 */
public class StoreItem {
	private int id;
	private String id_store;
	private String name_ref;
	private String images_enabled;
	private String images_disabled;
	private String device_type;
	private int win_amount;
	
	public String getIdStore() {
		return id_store;
	}
	
	/**
	 * Gets the file names of this item's enabled images.
	 * @return An array of file names.
	 */
	public String[] getImagesEnabled() {
		// split takes a regex, so '|' must be escaped. "a.png|b.png" gives two names, and an empty
		// string gives one empty name.
		return images_enabled.split("\\|");
	}
	
	public int getWinAmount() {
		return win_amount;
	}
}
