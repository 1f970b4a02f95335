/*
 * Holds the local player's profile, progress counters and engagement flags. Instances come only
 * from newFBPlayer or newGuestPlayer, and both run the private constructor, which stamps the sync
 * date and creates empty PlayerStats. The Facebook path then copies the Profile through
 * linkFBProfile and updateProfile and adds bonus coins. Progress changes go through incCoins,
 * decCoins and incExperience, and incExperience rolls surplus experience over into levels.
 * setStatus stores the presence value and reports it to the server in the same call.
 */
package com.pelrenia.timequiz.model;

import com.sromku.simple.fb.entities.Profile;

import java.util.List;
import java.util.Locale;

public class Player {
	/**
	 * Player availability statuses.
	 *
	 */
	public static enum Status {available, unavailable, offline};

	/**
	 *  COMMON PROFILE DATA
	 * */
	public String locale;
	public String username;
	public String fbId;
	/**
	 * Holds text in the form min|max, built by updateProfile.
	 */
	public String ageRange;
	public int timeZone;
	public String birthday;
	public String cover;
	public String email;
	public String hometown;
	public String picture;
	public String gender;
	public String firstName;
	public String lastName;
	public String location;
	
	/**
	 *  TECHNICAL PROFILE DATA
	 * */
	public String lang = Locale.getDefault().getLanguage();
	/**
	 * setGameLang ignores its argument, so assigning this public field directly is the only shown
	 * way to change the value getGameLang returns.
	 */
	public String gameLang;
	/**
	 * Like lang, this is read from the default Locale once, when the Player object is created.
	 */
	public String phoneCountry = Locale.getDefault().getCountry();
	public int profileVersion;
	
	//=================================================================
	private static final String PHOTO_PATH = "defaultPhoto.jpg";
	private static final String COVER_PATH = "defaultCover.jpg";
	// base values
	private static final int INITIAL_LEVEL = 1;
	/**
	 * Used twice for Facebook players, once as the field default and once in newFBPlayer, so they
	 * start with 200 coins while guests keep 100.
	 */
	private static final int INITIAL_COINS = 100;
	/**
	 * Growth factor for the level threshold: 300 at level 1, then 390, then 507, each rounded up.
	 */
	private static final float INITIAL_NEXT_LEVEL_EXP_MOD = 1.3f;
	private static final long INITIAL_NEXT_LEVEL_EXP = 300L;
	
	private int level = INITIAL_LEVEL;
	private int coins = INITIAL_COINS;
	private int lastTrophyId; // the last trophy that the player has obtained
	private long experience = 0; // amount of experience in current level
	private long nextLevelExperience = INITIAL_NEXT_LEVEL_EXP; // amount of experience needed for next level
	private long lastSyncDate; // date of last player info sync
	private boolean isFBLinked = false;
	private boolean isPremium = false;
	private boolean hasReviewed = false;
	private boolean hasFbRecommend = false;
	private boolean hasLiked = false;
	private boolean hasFollowed = false;
	private boolean hasPlusOne = false;
	
	// other data
	private PlayerStats stats;
	
	private List<String> friendList;
	/**
	 * Null until setStatus is called for the first time.
	 */
	private Status status;	
	
	//=================================================================
	// constructors
	
	private Player() {
		// Both factories pass through here, so lastSyncDate starts at the creation time in epoch
		// milliseconds and stats starts as a non-null, all-zero object.
		setLastSyncDate(System.currentTimeMillis());
		stats = new PlayerStats();
	}

	/***
	 * Instantiates a Facebook player from the received Facebook user info.
	 * 
	 * @param fbUser The Facebook user data.
	 * @return A Player with Facebook user data filled in.
	 */
	public static Player newFBPlayer(Profile fbUser) {
		Player newPlayer = new Player();

		newPlayer.linkFBProfile(fbUser);
		// This adds to the field default rather than setting it, so 100 + 100 gives a new Facebook
		// player 200 coins.
		newPlayer.incCoins(INITIAL_COINS);

		return newPlayer;
	}

	/***
	 * Instantiates a Guest player.
	 * 
	 * @return A Player with all data set to default values.
	 */
	public static Player newGuestPlayer() {
		// No profile field is filled in, so getDisplayName and getShortName fall back to username,
		// which is also null here.
		Player newPlayer = new Player();

		return newPlayer;
	}
	
	/***
	 * Fills the profile from the Facebook user's data and marks the player as linked to Facebook.
	 * @param fbUser The Facebook user data
	 */
	public void linkFBProfile(Profile fbUser) {
		updateProfile(fbUser);
		// The flag is set only after updateProfile returns, so a Profile that makes updateProfile
		// throw leaves the player marked as not linked.
		isFBLinked = true;
	}

	/**
	 * Copies each value exactly as fbUser returns it, with no null checks; the age range, cover
	 * and location objects are dereferenced, so a null one throws NullPointerException partway
	 * through, after the earlier fields have already been overwritten.
	 */
	public void updateProfile(Profile fbUser) {
		fbId = fbUser.getId();
		firstName = fbUser.getFirstName();
		lastName = fbUser.getLastName();
		gender = fbUser.getGender();
		locale = fbUser.getLocale();
		// Joins the two bounds with a pipe, so a minimum of 18 and a maximum of 21 are stored as
		// "18|21".
		ageRange = fbUser.getAgeRange().getMin() + "|" + fbUser.getAgeRange().getMax();
		timeZone = fbUser.getTimeZone();
		birthday = fbUser.getBirthday();
		cover = fbUser.getCover().getSource();
		email = fbUser.getEmail();
		hometown = fbUser.getHometown();
		location = fbUser.getLocation().getName();
		picture = fbUser.getPicture();
	}

	public String getDisplayName() {
		String displayName;

		// Both names must be non-null; if only one is set the username is used, even when it is
		// null. Empty names are not checked, so two empty names give a single space.
		if(firstName != null && lastName != null)
			displayName = firstName + " " + lastName;
		else
			displayName = username;

		return displayName;
	}

	public String getShortName() {
		String shortName;

		// Unlike getDisplayName, an empty first name also falls back to the username.
		if(firstName != null && !firstName.isEmpty())
			shortName = firstName;
		else
			shortName = username;

		return shortName;
	}

	@Override
	public String toString() {
		// Writes the progress and technical fields one per line, then the profile fields after a
		// ===== separator.
		StringBuilder builder = new StringBuilder();
		builder.append("level: ").append(level).append('\n');
		builder.append("coins: ").append(coins).append('\n');
		builder.append("lastTrophyId: ").append(lastTrophyId).append('\n');
		builder.append("experience: ").append(experience).append('\n');
		builder.append("nextLevelExperience: ").append(nextLevelExperience).append('\n');
		builder.append("lastSyncDate: ").append(lastSyncDate).append('\n');
		builder.append("isFBLinked: ").append(isFBLinked).append('\n');
		builder.append("isPremium: ").append(isPremium).append('\n');
		builder.append("hasReviewed: ").append(hasReviewed).append('\n');
		builder.append("hasFbRecommend: ").append(hasFbRecommend).append('\n');
		builder.append("hasLiked: ").append(hasLiked).append('\n');
		builder.append("hasFollowed: ").append(hasFollowed).append('\n');
		builder.append("hasPlusOne: ").append(hasPlusOne).append('\n');
		builder.append("PHOTO_PATH: ").append(PHOTO_PATH).append('\n');
		builder.append("COVER_PATH: ").append(COVER_PATH).append('\n');
		builder.append("lang: ").append(lang).append('\n');
		builder.append("gameLang: ").append(gameLang).append('\n');
		builder.append("phoneCountry: ").append(phoneCountry).append('\n');
		builder.append("profileVersion: ").append(profileVersion).append('\n');
		builder.append("=====\n");
		builder.append("fbId: ").append(fbId).append('\n');
		builder.append("firstName: ").append(firstName).append('\n');
		builder.append("lastName: ").append(lastName).append('\n');
		builder.append("gender: ").append(gender).append('\n');
		builder.append("locale: ").append(locale).append('\n');
		builder.append("username: ").append(username).append('\n');
		builder.append("ageRange: ").append(ageRange).append('\n');
		builder.append("timeZone: ").append(timeZone).append('\n');
		builder.append("birthday: ").append(birthday).append('\n');
		builder.append("cover: ").append(cover).append('\n');
		builder.append("email: ").append(email).append('\n');
		builder.append("hometown: ").append(hometown).append('\n');
		builder.append("location: ").append(location).append('\n');
		builder.append("picture: ").append(picture).append('\n');

		return builder.toString();
	}

	//=================================================================
	// getters and setters
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isFBLinked() {
		return isFBLinked;
	}

	public boolean isPremium() {
		return isPremium;
	}

	/**
	 * A setter overload that shares its name with the getter; the has* flags below follow the same
	 * pattern.
	 */
	public void isPremium(boolean isPremium) {
		this.isPremium = isPremium;
	}

	public boolean hasReviewed() {
		return hasReviewed;
	}

	public void hasReviewed(boolean hasReviewed) {
		this.hasReviewed = hasReviewed;
	}

	public boolean hasLiked() {
		return hasLiked;
	}

	public void hasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}

	public boolean hasFbRecommend() {
		return hasFbRecommend;
	}

	public void hasFbRecommend(boolean hasFbRecommend) {
		this.hasFbRecommend = hasFbRecommend;
	}

	public boolean hasFollowed() {
		return hasFollowed;
	}

	public void hasFollowed(boolean hasFollowed) {
		this.hasFollowed = hasFollowed;
	}

	public boolean hasPlusOne() {
		return hasPlusOne;
	}

	public void hasPlusOne(boolean hasPlusOne) {
		this.hasPlusOne = hasPlusOne;
	}

	public long getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(long lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	public long getExperience() {
		return experience;
	}

	public long getNextLevelExperience() {
		return nextLevelExperience;
	}

	public int getCoins() {
		return coins;
	}

	/**
	 * The amount is added as given with no bounds check, so a negative value lowers the balance.
	 */
	public void incCoins(int amount) {
		coins += amount;
	}

	/**
	 * The balance is not clamped, so 50 coins minus 80 leaves -30.
	 */
	public void decCoins(int amount) {
		coins -= amount;
	}

	public String getPhotoPath() {
		return PHOTO_PATH;
	}

	public String getCoverPath() {
		return COVER_PATH;
	}

	public String getGameLang() {
		return gameLang;
	}

	public void setGameLang(String gameLang) {
		// does nothing: the game language is left unchanged
	}

	public int getLastTrophyId() {
		return this.lastTrophyId;
	}

	public void setLastTrophyId(int lastTrophyId) {
		this.lastTrophyId = lastTrophyId;
	}

	/**
	 * Starting at level 1 with 0 experience, adding 700 first passes 300 (level 2, 400 left,
	 * threshold 390) and then 390 (level 3, 10 left, threshold 507). A negative amount only lowers
	 * experience, and the level never drops.
	 */
	public void incExperience(long amount) {
		experience += amount;

		// increment the level and exceeding experience while the next level is reached
		while(experience >= nextLevelExperience) {
			experience -= nextLevelExperience;
			level++;
			// The float product is rounded up, so each threshold is strictly larger than the last;
			// experience drops by at least 300 per pass, which makes the loop end.
			nextLevelExperience = (long)Math.ceil(nextLevelExperience * INITIAL_NEXT_LEVEL_EXP_MOD);
		}
	}

	/**
	 * Returns the stored object itself, so changes a caller makes to it show up in this player.
	 */
	public PlayerStats getStats() {
		return stats;
	}

	public void setStats(PlayerStats stats) {
		this.stats = stats;
	}

	/**
	 * @param friendList the friendList to set
	 */
	public void setFriendList(List<String> friendList) {
		this.friendList = friendList;
	}

	/**
	 * Sets the player's status to the given status and reports it.
	 * @param newStatus One of the three possible player statuses.
	 */
	public void setStatus(Status newStatus, String userHash) {
		// The status is stored before the report is sent, so getStatus returns the new value even
		// if reportStatus throws.
		status = newStatus;
		com.pelrenia.timequiz.helpers.ServerApi.reportStatus(status, userHash);
	}

	/**
	 * Gets the player's status.
	 * @return One of the three possible player statuses.
	 */
	public Status getStatus() {
		return status;
	}
}
