/*
 * Holds the app-wide state as the Application. onCreate restores the player, game entity, invited
 * friends and user hash from the private "GlobalState" preferences, parsing JSON through
 * ServerApi.gson, and each save or set call updates both the field and the stored copy. Settings
 * such as newUser, musicEnabled and lastSyncTime live only in preferences and are read on each
 * call. The class also counts started activities to track whether a screen is in front, and it
 * runs a delayed task on the main thread that marks the player offline.
 */
package com.pelrenia.timequiz;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.a.a.h;
import b.a.a.j;
import billing.iab.util.BillingHelper;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.activities.MainActivity;
import com.pelrenia.timequiz.data.QuizLoader;
import com.pelrenia.timequiz.events.InventoryLoadedEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.LongMapList;
import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.entities.Profile;

import java.util.List;

/**
 * The application: the player, the game entity and the user's settings, kept in shared
 * preferences (JSON through ServerApi.gson), plus the state the screens share while the app runs.
 */
public class GlobalState extends Application implements Application.ActivityLifecycleCallbacks {
    /** Time in the background before the player is reported offline. */
    static final long OFFLINE_DELAY = 30000L;

    public static boolean debugMode = false;
    /** The last measured ping, in ms. */
    public static long lastPing;

    private static GlobalState instance;

    /** True while one of the app's screens is started. */
    public boolean appInForeground;
    /** False from MainActivity's creation until it has handed over to the next screen. */
    public boolean initialized;
    /**
     * Created once in onCreate from the application, so every screen controls this one player.
     */
    public BackgroundMusic backgroundMusic;

    private SharedPreferences prefs;
    private Player player;
    private GameEntity gameEntity;
    private String userHash;
    private String versionName;
    private LongMapList invitedFriends;
    /**
     * Kept only in memory: friends and playingFriendIds are not written to preferences, so they
     * are null again after the process restarts.
     */
    private List<Profile> friends;
    private List<String> playingFriendIds;
    private QuizLoader quizLoader;
    private BillingHelper billingHelper;
    /**
     * Goes up on each activity start and down on each stop, and appInForeground follows whether it
     * is above zero.
     */
    private int startedActivities;
    /**
     * Bound to the main looper, so the offline task runs on the UI thread whichever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable offlineTask = new Runnable() {
        @Override
        public void run() {
            // The check covers the case where no player was ever stored or saved.
            if (player != null)
                player.setStatus(Player.Status.offline, userHash);
        }
    };

    /**
     * Returns null until onCreate has run.
     */
    public static GlobalState getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("GlobalState", MODE_PRIVATE);
        // A missing key gives a null string, and Gson returns null for it, so getPlayer,
        // getGameEntity and getInvitedFriends can be null on a first run.
        player = ServerApi.gson.fromJson(prefs.getString("player", null), Player.class);
        gameEntity = ServerApi.gson.fromJson(prefs.getString("gameEntity", null), GameEntity.class);
        invitedFriends = ServerApi.gson.fromJson(prefs.getString("invitedFriends", null), LongMapList.class);
        userHash = prefs.getString("userHash", null);
        try {
            // If the lookup throws, versionName becomes an empty string.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        backgroundMusic = new BackgroundMusic(this);
        quizLoader = new QuizLoader(this);
        // Registered here so that onActivityStarted and onActivityStopped see every screen of the
        // app, starting with the first one.
        registerActivityLifecycleCallbacks(this);
    }

    public Player getPlayer() {
        return player;
    }

    public void savePlayer(Player player) {
        this.player = player;
        // apply writes in the background, and the field is set first, so getPlayer returns the new
        // value at once.
        prefs.edit().putString("player", ServerApi.gson.toJson(player, Player.class)).apply();
    }

    public GameEntity getGameEntity() {
        return gameEntity;
    }

    public void saveGameEntity(GameEntity gameEntity) {
        this.gameEntity = gameEntity;
        prefs.edit().putString("gameEntity", ServerApi.gson.toJson(gameEntity, GameEntity.class)).apply();
    }

    public String getUserHash() {
        return userHash;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
        prefs.edit().putString("userHash", userHash).apply();
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isNewUser() {
        // Defaults to true, so a fresh install counts as a new user until setNewUser(false) is
        // called.
        return prefs.getBoolean("newUser", true);
    }

    public void setNewUser(boolean newUser) {
        prefs.edit().putBoolean("newUser", newUser).apply();
    }

    /** True for a new user and until the start screen has handed over. */
    public boolean isFirstLaunch() {
        // Example: a returning user (newUser false) still gets true here until MainActivity has
        // been stopped once, because initialized is only set in onActivityStopped.
        return isNewUser() || !initialized;
    }

    public long getLastSyncTime() {
        // Returns 0 when no sync has been recorded.
        return prefs.getLong("lastSyncTime", 0L);
    }

    public void setLastSyncTime(long time) {
        prefs.edit().putLong("lastSyncTime", time).apply();
    }

    public boolean isMusicEnabled() {
        return prefs.getBoolean("musicEnabled", true);
    }

    public void setMusicEnabled(boolean enabled) {
        prefs.edit().putBoolean("musicEnabled", enabled).apply();
    }

    public LongMapList getInvitedFriends() {
        return invitedFriends;
    }

    public void setInvitedFriends(LongMapList invitedFriends) {
        this.invitedFriends = invitedFriends;
        prefs.edit().putString("invitedFriends", ServerApi.gson.toJson(invitedFriends, LongMapList.class)).apply();
    }

    /** The Facebook friends, once loaded in this run. */
    public List<Profile> getFriends() {
        return friends;
    }

    public void setFriends(List<Profile> friends) {
        this.friends = friends;
    }

    /** Ids of the Facebook friends who play the game. */
    public List<String> getPlayingFriendIds() {
        return playingFriendIds;
    }

    public void setPlayingFriendIds(List<String> playingFriendIds) {
        this.playingFriendIds = playingFriendIds;
    }

    public QuizLoader getQuizLoader() {
        return quizLoader;
    }

    /** Makes the question loader start a fresh list with the next questions. */
    public void prepareNewGame() {
        quizLoader.reset();
    }

    /** Starts the billing helper; InventoryLoadedEvent is posted once it is ready. */
    public void setupBilling() {
        // Each call replaces any earlier helper. The listener either logs the result through
        // Analytics.sendError or posts InventoryLoadedEvent on the default EventBus.
        billingHelper = new BillingHelper();
        billingHelper.a(new h() {
            @Override
            public void a(j result) {
                if (result.c())
                    Analytics.sendError("billingSetup " + result);
                else
                    EventBus.getDefault().post(new InventoryLoadedEvent());
            }
        });
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public void releaseBillingHelper() {
        // Only drops the reference, so getBillingHelper returns null until setupBilling runs
        // again.
        billingHelper = null;
    }

    /** Reports the player offline unless a screen of the app comes back in time. */
    public void startOfflineTimer() {
        // Removing the task first keeps at most one pending, so repeated calls restart the
        // 30-second wait and do not stack.
        handler.removeCallbacks(offlineTask);
        handler.postDelayed(offlineTask, OFFLINE_DELAY);
    }

    public void cancelOfflineTimer() {
        // Drops any pending task, so the player is not reported offline.
        handler.removeCallbacks(offlineTask);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: when the app moves from screen A to screen B, B starts before A stops, so the
        // count goes 1, 2, 1 and appInForeground never turns false in between.
        startedActivities++;
        appInForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        appInForeground = startedActivities > 0;
        // Set the first time MainActivity stops, which means the app has moved on from it. Nothing
        // here resets it to false.
        if (activity instanceof MainActivity)
            initialized = true;
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
