package com.pelrenia.timequiz.model;

import com.pelrenia.timequiz.StringIds;
import com.pelrenia.timequiz.helpers.ResourceLookup;

/***
 * Represents data and behaviours related to a player's trophy.
 * <p>
 * Used to deserialise JSON data.
 * Members must be named like in the JSON (please do not change them).
 *
 */
public class Trophy {
	private int id;
	private String name_ref;
	private String unlock_data_name;
	private int unlock_data_value;
	private String image;
	private boolean unlocked;
	
	public int getId() {
		return id;
	}
	
	public String getNameRef() {
		return name_ref;
	}
	
	/** The player stat that unlocks this trophy. */
	public String getUnlockDataName() {
		return unlock_data_name;
	}
	
	/** The player stat value required for getting this trophy. */
	public int getUnlockDataValue() {
		return unlock_data_value;
	}
	
	public String getImage() {
		return image;
	}
	
	public boolean isUnlocked() {
		return unlocked;
	}
	
	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	
	/**
	 * Tries to unlock a trophy with the given data. Will fail if the value is below the data value,
	 * or if the trophy is already unlocked.
	 * @param value The data value to compare the trophy's target data value with.
	 * @return True if the trophy was unlocked; false otherwise.
	 */
	public boolean tryUnlock(int value) {
		boolean result = true;
		
		// Returns true only on the switch to unlocked. A value equal to the target counts, and a
		// later call returns false.
		if (value >= this.getUnlockDataValue() && !this.isUnlocked()) {
			this.setUnlocked(true);
		}
		else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Gets the resId for the trophy title.
	 * @return The ID of the ressource file element pointing to the trophy title.
	 */
	public int getTitleResId() {
		// Looks up the key name_ref plus "Title" in StringIds, e.g. name_ref "first" gives
		// "firstTitle".
		return ResourceLookup.getResourceId(getNameRef()+"Title", StringIds.class);
	}
	
	/**
	 * Gets the resId for the trophy description.
	 * @return The ID of the ressource file element pointing to the trophy description.
	 */
	public int getDescriptionResId() {
		// Same lookup with the "Description" suffix, e.g. "firstDescription".
		return ResourceLookup.getResourceId(getNameRef()+"Description", StringIds.class);
	}
	
}
