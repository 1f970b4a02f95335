/*
 * Builds the home screen from two sliding drawers, a level bar, a bottom bar and an optional
 * banner ad. The bottom bar depends on whether the player's account is linked to Facebook.
 * onCreate binds the views and picks the bottom bar. onResume refreshes the level bar and player
 * info, and for a linked account loads friends, or reuses cached ones, to show one at random with
 * a challenge button. Navigation from the left drawer is deferred: the target Intent waits in
 * pendingIntent and the drawer listener starts it once the left drawer has closed.
 */
package com.pelrenia.timequiz.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.RewardManager;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.BitmapCallback;
import com.pelrenia.timequiz.helpers.FacebookRequests;
import com.pelrenia.timequiz.helpers.GcmHelper;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.Trophy;
import com.pelrenia.timequiz.views.InviteWaitingDialog;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.ProgressBarAnimation;
import com.pelrenia.timequiz.views.Topbar;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class MenuActivity extends BaseActivity {

    /**
     * Intent to start once the left drawer finishes closing; set by startStore and the
     * start*Activity methods, and cleared after launch so a later close does not start it again.
     */
    Intent pendingIntent;

    // UI
    public DrawerLayout drawerLayout;
    Topbar topbar;
    ImageButton leftMenuButton, rightMenuButton;  // from the Topbar
    TextView levelText;
    ProgressBar levelProgress;
    MButton startStoreButton, premiumButton;

    // Left drawer UI
    ScrollView leftDrawer;
    MTextView coinsText;
    ImageView leftDrawerPhoto, bottomBarPhoto;
    TextView bottomBarName;
    ImageView achievementBadge;
    TextView linkText, inviteText, shareText, reviewText;
    TextView likeText, followText, plusOneText;
    MButton bottomBarChallengeButton;

    // Right drawer
    Fragment rightDrawerFragment;

    // Misc
    Player player;

    public InviteWaitingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        pendingScreenName = "Home";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Kept for the activity's lifetime; later methods read coins, level, experience and action
        // flags from this same object.
        player = app.getPlayer();

        // UI
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        topbar = (Topbar) findViewById(R.id.topbar);
        leftMenuButton = (ImageButton) topbar.leftView;
        rightMenuButton = (ImageButton) topbar.rightView;
        levelText = (TextView) findViewById(R.id.level);
        levelProgress = (ProgressBar) findViewById(R.id.level_progress);
        startStoreButton = (MButton) findViewById(R.id.btnStartStore);
        leftDrawer = (ScrollView) findViewById(R.id.drawer_left);
        coinsText = (MTextView) findViewById(R.id.drawer_left_coins);
        premiumButton = (MButton) findViewById(R.id.drawer_left_premium);
        leftDrawerPhoto = (ImageView) findViewById(R.id.drawer_left_photo);
        achievementBadge = (ImageView) findViewById(R.id.drawer_left_highest_achievement);
        linkText = (TextView) findViewById(R.id.link);
        inviteText = (TextView) findViewById(R.id.invite);
        shareText = (TextView) findViewById(R.id.share);
        reviewText = (TextView) findViewById(R.id.review);
        likeText = (TextView) findViewById(R.id.like);
        followText = (TextView) findViewById(R.id.follow);
        plusOneText = (TextView) findViewById(R.id.plus_one);
        rightDrawerFragment = getSupportFragmentManager().findFragmentById(R.id.drawer_right);

        drawerLayout.setDrawerListener(drawerListener);

        leftMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        rightMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStore(null);
                Analytics.sendClick("leftM-premium");
            }
        });

        achievementBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAchievementActivity(v);
            }
        });

        // The layout must be chosen before inflate(); the init methods below look up views that
        // exist only in the inflated bar, so they run after it.
        ViewStub stub = (ViewStub) findViewById(R.id.stub_bottombar);
        if (player.isFBLinked())
            stub.setLayoutResource(R.layout.bottom_bar_facebook);
        else
            stub.setLayoutResource(R.layout.bottom_bar_guest);
        stub.inflate();

        // Only initFacebookBottomBar sets bottomBarPhoto, which onResume then uses to tell which
        // bar is showing.
        if (player.isFBLinked())
            initFacebookBottomBar();
        else
            initGuestBottomBar();

        if (GcmHelper.checkPlayServices(this))
            GcmHelper.registerGcm(this, app);

        // Ads are requested only for non-premium players and only when the game parameters enable
        // them.
        if (!player.isPremium() && app.getGameEntity().getGameParams().isAdEnabled())
            loadAd();
    }

    /**
     * Refreshes the coin count whenever either drawer opens, but starts pendingIntent only when
     * the drawer that closed is the left one.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
                coinsText.setText(Integer.toString(player.getCoins()));
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            if (drawerView == leftDrawer && pendingIntent != null) {
                startActivity(pendingIntent);
                pendingIntent = null;
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * Builds an ad request that adds gender and an estimated birthday only for Facebook-linked
     * players, then shows the banner once an ad loads and hides it if loading fails.
     */
    private void loadAd() {
        final AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        if (player.isFBLinked()) {
            if (player.gender != null && !player.gender.isEmpty()) {
                // Only exact matches set male or female; any other non-empty value gives unknown,
                // while a null or empty gender leaves it unset.
                if (player.gender.compareTo("male") == 0)
                    builder.setGender(AdRequest.GENDER_MALE);
                else if (player.gender.compareTo("female") == 0)
                    builder.setGender(AdRequest.GENDER_FEMALE);
                else
                    builder.setGender(AdRequest.GENDER_UNKNOWN);
            }

            if (player.ageRange != null && !player.ageRange.isEmpty()) {
                // ageRange holds values separated by '|', and only the first, the minimum age, is
                // used; for example "18|24" gives 18. A non-numeric first part would make parseInt
                // throw.
                String minAgeText = player.ageRange.split("\\|")[0];
                if (minAgeText != null && !minAgeText.isEmpty()) {
                    int minAge = Integer.parseInt(minAgeText);
                    // Estimated birth year is the current year minus the minimum age, so a minimum
                    // age of 18 gives a year 18 years before the current one.
                    int year = Calendar.getInstance().get(Calendar.YEAR) - minAge;
                    builder.setBirthday(new GregorianCalendar(year, 1, 1).getTime());
                }
            }
        }

        AdRequest adRequest = builder.build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bottomBarPhoto != null) { // Only set when the Facebook bottom bar is shown
            if (app.getFriends() == null) { // Friends not loaded yet: request them
                loginHelper.getFriends(FacebookRequests.buildFriendsRequest(), friendListCallback);
            } else {
                showRandomFriend(app.getFriends());
            }
        }

        updateLevel();
    }

    /**
     * Shows the level number and animates the bar from its current position to the player's
     * experience. The bar's max is first set to the next level's experience. It then refreshes the
     * drawer info, so every resume updates both.
     */
    protected void updateLevel() {
        levelText.setText(Integer.toString(player.getLevel()));

        if (player.getExperience() != levelProgress.getProgress()) { // Animate the progress bar towards the current experience
            levelProgress.setMax((int) player.getNextLevelExperience());

            long experience = player.getExperience();
            long progress = levelProgress.getProgress();
            // Example: after a level-up, with experience 30 and the bar still at 950, the bar
            // animates from 0 to 30 rather than backwards.
            if (progress > experience) // Bar ahead of the experience: start from 0
                progress = 0;

            ProgressBarAnimation animation = new ProgressBarAnimation(levelProgress, progress, experience);
            animation.setDuration(800);
            levelProgress.startAnimation(animation);
        }

        refreshUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses the invite dialog so it is not left showing over a paused screen.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Back closes only the right drawer; with the left drawer open, back goes to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            super.onBackPressed();
    }

    private void initFacebookBottomBar() {
        bottomBarPhoto = (ImageView) findViewById(R.id.bottombarPhoto);
        bottomBarName = (TextView) findViewById(R.id.bottombarFullname);
        bottomBarChallengeButton = (MButton) findViewById(R.id.bottombarChallenge);

        linkText.setEnabled(false); // Disabled because the account is already linked!

        bottomBarChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the id of the friend chosen by showRandomFriend and is set only
                // after that friend's picture has loaded.
                String friendId = (String) v.getTag();
                ServerApi.defyFriend(friendId, app.getUserHash());

                String opName = bottomBarName.getText().toString();

                // Skips showing the waiting dialog on an activity that is already closing.
                if (!isFinishing()) {
                    new InviteWaitingDialog(MenuActivity.this, true, opName).show();
                }
            }
        });
    }

    /**
     * In the guest bar, the Facebook button and the left drawer's link entry both start the "link"
     * reward flow. They differ only in their analytics label and in whether the drawers are closed
     * first.
     */
    private void initGuestBottomBar() {
        ImageButton goFacebook = (ImageButton) findViewById(R.id.bottombar_facebook);
        goFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardManager.handleReward("link", MenuActivity.this, loginHelper, null);
                Analytics.sendClick("bottom-cofb");
            }
        });

        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                RewardManager.handleReward("link", MenuActivity.this, loginHelper, null);
                Analytics.sendClick("leftM-cofb");
            }
        });
    }

    /**
     * Only hides the button; nothing here makes it visible again.
     */
    private void updatePremiumVisibility() {
        if (player.isPremium())
            premiumButton.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume through updateLevel; it only disables entries for actions the player
     * has done and never re-enables them.
     */
    private void refreshUserInfo() {
        updatePremiumVisibility();
        coinsText.setText(Integer.toString(player.getCoins()));

        // The badge shows the trophy whose id matches the player's last trophy id; when none
        // matches, the badge image is left unchanged.
        Trophy lastTrophy = findTrophyById(player.getLastTrophyId());
        if (lastTrophy != null) {
            // The trophy's image name is resolved to a drawable resource id through DrawableIds.
            int drawableId = ResourceLookup.getResourceId(lastTrophy.getImage(), DrawableIds.class);
            achievementBadge.setImageResource(drawableId);
        }

        ImageCache.loadFromFiles(this, player.getPhotoPath(), leftDrawerPhoto);

        if (player.hasReviewed())
            reviewText.setEnabled(false);
        if (player.hasLiked())
            likeText.setEnabled(false);
        if (player.hasFollowed())
            followText.setEnabled(false);
        if (player.hasPlusOne())
            plusOneText.setEnabled(false);
        if (player.hasFbRecommend())
            shareText.setEnabled(false);
    }

    /**
     * Click handler for the drawer's free-item entries. Each entry's tag is its reward id, which
     * also forms the analytics label: a tag r sends "leftM-" followed by r.
     */
    public void onClickFreeItem(View view) {
        String rewardId = (String) view.getTag();
        drawerLayout.closeDrawers();
        RewardManager.handleReward(rewardId, this, loginHelper, null);
        Analytics.sendClick("leftM-" + rewardId);
    }

    /**
     * prepareNewGame runs before the game activity starts, in both solo and multiplayer modes.
     */
    public void startSoloGame(View view) {
        app.prepareNewGame();
        Intent intent = new Intent(this, SoloGameActivity.class);
        startActivity(intent);
    }

    public void startMultiGame(View view) {
        app.prepareNewGame();
        Intent intent = new Intent(this, MultiGameActivity.class);
        startActivity(intent);
    }

    /**
     * With the left drawer open, the store opens only after the drawer closes; otherwise it starts
     * at once. The premium button calls this with a null view.
     */
    public void startStore(View view) {
        pendingIntent = new Intent(this, StoreActivity.class);

        if (drawerLayout.isDrawerOpen(leftDrawer)) // If drawer is open
            drawerLayout.closeDrawers();
        else { // If drawer is closed
            startActivity(pendingIntent);
            pendingIntent = null;
        }
    }

    /**
     * Like the two methods after it, this only stores the intent; it starts when the drawer
     * listener sees the left drawer close.
     */
    public void startStatsActivity(View view) {
        pendingIntent = new Intent(this, StatsActivity.class);
        drawerLayout.closeDrawers();
    }

    public void startAchievementActivity(View view) {
        pendingIntent = new Intent(this, AchievementActivity.class);
        drawerLayout.closeDrawers();
    }

    public void startSettingsActivity(View view) {
        pendingIntent = new Intent(this, SettingsActivity.class);
        drawerLayout.closeDrawers();
    }

    /**
     * On the first load, caches the friends in app so later resumes skip the request. It also
     * stores their ids on the player and keeps the ids of friends who have the app installed, then
     * shows one.
     */
    final private OnFriendsListener friendListCallback = new OnFriendsListener() {
        @Override
        public void onComplete(List<Profile> friends) {
            super.onComplete(friends);

            app.setFriends(friends);
            player.setFriendList(FacebookRequests.toIds(friends));
            storePlayingFriendIds(friends);

            showRandomFriend(friends);
        }
    };

    /**
     * Picks a uniformly random friend. The bar changes only inside the bitmap callback, so photo,
     * name and challenge tag always switch together.
     */
    private void showRandomFriend(List<Profile> friends) {
        if (friends.isEmpty()) // No friend to pick from
            return;

        Random random = new Random();
        final Profile randomFriend = friends.get(random.nextInt(friends.size()));

        ServerApi.loadBitmap(randomFriend.getPicture(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The three views are hidden while they change and then shown again together.
                bottomBarPhoto.setVisibility(View.INVISIBLE);
                bottomBarName.setVisibility(View.INVISIBLE);
                bottomBarChallengeButton.setVisibility(View.INVISIBLE);

                bottomBarPhoto.setImageBitmap(bitmap);
                bottomBarName.setText(randomFriend.getName());
                bottomBarChallengeButton.setTag(randomFriend.getId());

                bottomBarPhoto.setVisibility(View.VISIBLE);
                bottomBarName.setVisibility(View.VISIBLE);
                bottomBarChallengeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only friends for which getInstalled() returns true are kept; their getId() values replace the app's
     * playing-friend list.
     */
    final void storePlayingFriendIds(List<Profile> friends) {
        List<String> playingFriendIds = new ArrayList<String>();
        for (Profile friend : friends) {
            if (friend.getInstalled())
                playingFriendIds.add(friend.getId());
        }
        app.setPlayingFriendIds(playingFriendIds);
    }

    /**
     * Linear search of the game's trophy list; returns null when no id matches, and
     * refreshUserInfo then leaves the badge as it is.
     */
    private Trophy findTrophyById(int id) {
        for (Trophy trophy : app.getGameEntity().getTrophies()) {
            if (trophy.getId() == id)
                return trophy;
        }
        return null;
    }

}
