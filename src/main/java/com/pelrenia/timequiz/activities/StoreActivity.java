/*
 * Store screen that hosts StoreFragment and keeps the coin count in the top bar current. It
 * forwards activity results to the billing helper, swaps in a fragment of free rewards, hands
 * free-item clicks to the reward manager, and hides the premium popup once a premium purchase
 * event arrives. The coin display is refreshed on resume, after reward callbacks and on that
 * event.
 */
package com.pelrenia.timequiz.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.iab.util.BillingHelper;

import com.pelrenia.timequiz.ActionCallback;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.RewardManager;
import com.pelrenia.timequiz.events.PremiumPurchasedEvent;
import com.pelrenia.timequiz.fragments.BaseFragment;
import com.pelrenia.timequiz.fragments.StoreFragment;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.LoadingCover;
import com.pelrenia.timequiz.views.Topbar;

public class StoreActivity extends BaseActivity {

	TextView coinsView;
	TextView levelView;
	Topbar topbar;
	ImageButton leftButton;

	public Player player;
	public LoadingCover loadingCover;

	@SuppressLint("ValidFragment")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_store);

		player = app.getPlayer();

		topbar = (Topbar)findViewById(R.id.topbar);
		leftButton = (ImageButton)topbar.leftView;

		coinsView = (TextView)topbar.rightView;
		levelView = (TextView)topbar.centerView;

		// On a new instance the field is always null here, so a non-cancelable loading cover with
		// a progress indicator is created.
		if (loadingCover == null) {
			loadingCover = new LoadingCover(this);
			loadingCover.setCancelable(false);
			loadingCover.setShowProgress(true);
		}

		StoreFragment storeFragment	= new StoreFragment();
		getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.container, storeFragment, "store")
			.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshCoins();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The billing helper is released and the loading cover dismissed when the screen is
		// destroyed.
		app.releaseBillingHelper();

		loadingCover.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		BillingHelper helper = app.getBillingHelper();
		// With no billing helper, the result is not passed to the parent either.
		if (helper == null) return;

		// Check if activity is IAB result
		if (!helper.handleActivityResult(requestCode, resultCode, data)) {
			// Else send it to the parent
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("BaseActivity", "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Replaces the store with an anonymous free-rewards fragment added to the back stack, so Back
	 * returns to the store; lint's ValidFragment check is suppressed because the fragment is an
	 * anonymous inner class.
	 */
	@SuppressLint("ValidFragment")
	public void onClickSwitchStoreFree(View v) {
		getSupportFragmentManager().beginTransaction()
			.addToBackStack("store_free")
		.replace(R.id.container, new BaseFragment() {
			Button invite, share, review, like, follow, plusOne;

			@Override
			public void onCreate(Bundle savedInstanceState) {
				screenName = "Store-free";
				super.onCreate(savedInstanceState);
			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.fragment_store_free, container, false);

				invite	= (Button)view.findViewById(R.id.invite);
				share	= (Button)view.findViewById(R.id.share);
				review	= (Button)view.findViewById(R.id.review);
				like	= (Button)view.findViewById(R.id.like);
				follow	= (Button)view.findViewById(R.id.follow);
				plusOne	= (Button)view.findViewById(R.id.plus_one);

				return view;
			}

			@Override
			public void onResume() {
				super.onResume();
				refreshCoins();
				// Each button for a reward the player has already claimed is disabled, rechecked
				// on every resume; the share button follows the Facebook recommendation flag.
				if (player.hasReviewed())
					review.setEnabled(false);
				if (player.hasLiked())
					like.setEnabled(false);
				if (player.hasFollowed())
					follow.setEnabled(false);
				if (player.hasPlusOne())
					plusOne.setEnabled(false);
				if (player.hasFbRecommend())
					share.setEnabled(false);
			}
		}, "store_free")
			.commit();
	}

	/**
	 * The view's tag names the reward; only invite and share get a callback that refreshes coins
	 * when done, and other tags pass null.
	 */
	public void onClickFreeItem(View v) {
		final String tag		= (String)v.getTag();

		ActionCallback cb = (tag.equals("invitefbfriends") || tag.equals("share")) ? new ActionCallback() {
			@Override
			public void onComplete() {
				refreshCoins();
			}
		} : null;

		RewardManager.handleReward(tag, this, loginHelper, cb);
		// The click is logged with an "st-" prefix on the tag.
		Analytics.sendClick("st-" + tag);
	}

	public void onEvent(PremiumPurchasedEvent e) {
		refreshCoins();
		if (player.isPremium()) {
			LinearLayout premiumPopup	= (LinearLayout)findViewById(R.id.popup_premium);
			// The popup may not be in the current layout, so it is only hidden when found.
			if (premiumPopup != null) {
				premiumPopup.setVisibility(View.GONE);
			}
		}
	}

	final void refreshCoins() {
		coinsView.setText(Integer.toString(player.getCoins()));
	}
}
