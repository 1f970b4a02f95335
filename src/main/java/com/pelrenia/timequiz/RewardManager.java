/*
 * Grants coins for social actions and starts store purchases. handleReward maps an action name to
 * a step: link, invite and share run through Facebook listeners that pay later, while review,
 * like, follow and plus-one open an external page and pay at once. All amounts come from
 * coinRewards, and every payout is saved through state.savePlayer.
 */
package com.pelrenia.timequiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.model.LongMapList;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.StoreItem;
import com.pelrenia.timequiz.views.GuestLoadingCover;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardManager {
	/**
	 * Coins per reward key; callers unbox get() directly, so each key they use must be present.
	 * The action "invitefbfriends" is paid from "invite", once per requested friend.
	 */
	static HashMap<String, Integer> coinRewards;

	static {
		coinRewards = new HashMap<String, Integer>();
		coinRewards.put("link", 30);
		coinRewards.put("invite", 10);
		coinRewards.put("share", 20);
		coinRewards.put("shareScore", 10);
		coinRewards.put("review", 20);

		coinRewards.put("like", 15);
		coinRewards.put("follow", 15);
		coinRewards.put("plusOne", 10);
	}

	/**
	 * Unknown actions do nothing. "link" casts activity to MenuActivity, so it must come from that
	 * activity, and shows nothing once the activity is finishing; callback is used only by invite
	 * and share.
	 */
	public static void handleReward(String action, BaseActivity activity, SimpleFacebook session, ActionCallback callback) {
		GlobalState state = activity.app;
		Player player = state.getPlayer();
		if (action.equals("link")) {
			if (!activity.isFinishing()) {
				GuestLoadingCover cover = new GuestLoadingCover(activity, createLinkListener((MenuActivity)activity, state, player, session));
				cover.show();
			}
		} else if (action.equals("invitefbfriends")) {
			inviteFriends(state, player, session, callback);
		} else if (action.equals("share")) {
			shareOnFacebook(state, player, callback);
		} else if (action.equals("review")) {
			rewardReview(state, player);
		} else if (action.equals("like")) {
			rewardLike(state, player);
		} else if (action.equals("follow")) {
			rewardFollow(state, player);
		} else if (action.equals("plusOne")) {
			rewardPlusOne(state, player);
		}
	}

	private static void rewardReview(GlobalState state, Player player) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pelrenia.timequiz"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Without an app store the page does not open, and the reward is still saved.
		try {
			state.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

		int coins = coinRewards.get("review");

		player.incCoins(coins);
		player.hasReviewed(true);
		state.savePlayer(player);
	}

	private static void rewardLike(GlobalState state, Player player) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(state.getString(R.string.facebookPageAppURI)));

		// fall back to the web page when no app can open the link
		List<ResolveInfo> list = state.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0)
			intent.setData(Uri.parse(state.getString(R.string.facebookPageWebURI)));

		state.startActivity(intent);

		// The reward is paid as soon as the page is started; no result from it is awaited.
		int coins = coinRewards.get("like");

		player.incCoins(coins);
		player.hasLiked(true);
		state.savePlayer(player);
	}

	private static void rewardFollow(GlobalState state, Player player) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("twitter://user?screen_name=ExampleGameAccount"));

		// fall back to the web page when no app can open the link
		List<ResolveInfo> list = state.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0)
			intent.setData(Uri.parse("https://twitter.com/intent/user?screen_name=ExampleGameAccount"));

		state.startActivity(intent);

		int coins = coinRewards.get("follow");

		player.incCoins(coins);
		player.hasFollowed(true);
		state.savePlayer(player);
	}

	private static void rewardPlusOne(GlobalState state, Player player) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Targets an explicit component; when it is not installed startActivity throws
			// ActivityNotFoundException and the catch opens the web page instead.
			intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
			intent.putExtra("customAppUri", "100000000000000000000");
			state.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("https://plus.google.com/100000000000000000000/posts"));
			state.startActivity(intent);
		}

		int coins = coinRewards.get("plusOne");
		player.incCoins(coins);
		player.hasPlusOne(true);
		state.savePlayer(player);
	}

	/**
	 * If session.isLogin() is false, only a long toast appears, and neither
	 * a reward nor the callback happens.
	 */
	private static void shareOnFacebook(GlobalState state, Player player, ActionCallback callback) {
		// Uses the shared SimpleFacebook instance, not a session from the caller as inviteFriends
		// does.
		SimpleFacebook session = SimpleFacebook.getInstance();

		if (!session.isLogin())
			Toast.makeText(state, state.getString(R.string.please_connect_with_fb), Toast.LENGTH_LONG).show();
		else {
			Feed shareParams = new Feed.Builder().setName(state.getString(R.string.facebookShareTitle)).setDescription(state.getString(R.string.facebookShareDescription)).setPicture("http://storage.googleapis.com/example-bucket/img/logo.png").setLink("http://www.trivia-studio.example/").build();
			session.publish(shareParams, true, new SharePublishListener(player, state, callback));
		}
	}

	/**
	 * Same login check and publish flow as shareOnFacebook, but score is formatted into the
	 * facebookShareGame string and ScorePublishListener pays the score reward.
	 */
	public static void shareGameOnFacebook(GlobalState state, Player player, int score, ActionCallback callback) {
		SimpleFacebook session = SimpleFacebook.getInstance();

		if (!session.isLogin())
			Toast.makeText(state, state.getString(R.string.please_connect_with_fb), Toast.LENGTH_LONG).show();
		else {
			Feed shareParams = new Feed.Builder().setName(state.getString(R.string.facebookShareTitle)).setDescription(String.format(state.getString(R.string.facebookShareGame), score)).setPicture("http://storage.googleapis.com/example-bucket/img/logo.png").setLink("http://www.trivia-studio.example/").build();
			session.publish(shareParams, true, new ScorePublishListener(player, state, callback));
		}
	}

	public static void inviteFriends(GlobalState state, Player player, SimpleFacebook session, ActionCallback callback) {
		if (!session.isLogin()) {
			Toast.makeText(state, state.getString(R.string.please_connect_with_fb), Toast.LENGTH_LONG).show();
		} else {
			LongMapList invitedFriends = state.getInvitedFriends();
			// 259200000 ms = 3 × 24 × 60 × 60 × 1000, three days.
			int threeDays = 259200000;
			invitedFriends = removeExpiredInvites(invitedFriends, threeDays);
            // The pruned list is stored before friends are fetched, so expired entries are dropped
            // even if the invite later fails or is cancelled.
            state.setInvitedFriends(invitedFriends);
			ArrayList<String> ids = collectInviteIds(invitedFriends);
			// InviteCallback receives the same pruned list and appends the new invites to it.
			OnInviteListener sendRequestsCallback = new InviteCallback(invitedFriends, state, player, callback);
			FriendsListener listener = new FriendsListener(ids, session, state, sendRequestsCallback);

			session.getFriends(listener);
		}
	}

	/**
	 * Used only by the link action in handleReward, which hands the listener to GuestLoadingCover.
	 */
	private static OnLoginListener createLinkListener(MenuActivity activity, GlobalState state, Player player, SimpleFacebook facebook) {
		return new LoginListener(facebook, player, state);
	}

	// each entry maps one friend id to the time the invite was sent
	private static LongMapList removeExpiredInvites(LongMapList invites, long expirationTime) {
		// A null list is replaced by an empty one, so callers never get null; a non-null list is
		// changed in place and returned.
		if (invites == null)
			invites = new LongMapList();
		else {
			long now = System.currentTimeMillis();
			ArrayList toRemove = new ArrayList();

			for (HashMap idTime : invites) {
				// Each map holds one id and its send time, so the first value is that time.
				// Example: with a three-day limit, an invite sent four days ago is removed, while
				// one sent exactly three days ago stays because the test is strict.
				long time = ((Long)(new ArrayList(idTime.values())).get(0)).longValue();
				if (now - time > expirationTime) {
					toRemove.add(idTime);
				}

			}

			// Expired entries are gathered first and removed after the loop rather than while
			// iterating.
			invites.removeAll(toRemove);
		}

		return invites;
	}

	private static ArrayList<String> collectInviteIds(LongMapList invites) {
		ArrayList ids = new ArrayList();
		for (HashMap idTime : invites) {
			// Takes the single key of each map, keeping the list order.
			ids.add(idTime.keySet().iterator().next());
		}

		return ids;
	}

	public static void buyPremiumPackage(StoreItem store, b.a.a.d helper, BaseActivity activity, Player player) {
		GlobalState state = activity.getGlobalState();

		// The coin amount is fixed here and paid later by PurchaseListener.
		int coins = store.getWinAmount();

		PurchaseListener purchaseListener = new PurchaseListener(player, coins, state);

		helper.b();
        try
        {
            helper.a(activity, store.getIdStore(), 10001, new PurchaseFinishedListener(helper, purchaseListener), "");
        }
        catch (IllegalStateException ex) {
            Analytics.sendError(ex.getMessage());
        }
	}
}
