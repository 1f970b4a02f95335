package com.pelrenia.timequiz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level game data read from JSON. These fields are only set by deserialisation.
 */
public class GameEntity {
	
	// filled by JSON deserialisation
	// members must be named like in the JSON
	
	private List<Category> categories;
	private List<Trophy> trophy;
	private List<StoreItem> store_item;
	private GameParams game_params;
	private String version;
	
	public List<Category> getCategories() {
		return categories;
	}
	
	public GameParams getGameParams() {
		return game_params;
	}
	
	public List<Trophy> getTrophies() {
		return trophy;
	}
	
	public List<StoreItem> getStoreItems() {
		return store_item;
	}
	
	public String getVersion() {
		return version;
	}
	
	/**
	 * Finds the category names from the given IDs.
	 * IDs not currently present in the list of categories will be ignored.
	 * If as many IDs as categories are given, all category names are returned in category order.
	 * @param ids The category IDs.
	 * @return A list of category names.
	 */
	public List<String> getCategoryNames(List<Integer> ids) {
		List<String> names = new ArrayList<String>(ids.size());
		
		// When the counts are equal, the ids are not inspected at all, so unknown or duplicate ids
		// still give every name. Otherwise names follow the order of ids, and a duplicate id
		// repeats its name.
		if(ids.size() == categories.size()) {
			for(Category cat : categories) {
				names.add(cat.getName());
			}
		}
		else {
			for(int id : ids) {
				for(Category cat : categories) {
					if(cat.getId() == id) {
						names.add(cat.getName());
						break;
					}
				}
			}
		}
		
		return names;
	}
}
