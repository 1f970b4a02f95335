/*
 * Runs the timed solo game: a TickTimer drains remainingTime, drives the progress bar and a
 * low-time photo tint, and at zero ends the game and passes the session's values to the activity's
 * result screen. Correct answers add bonus time, doubled while a boost lasts, and each next round
 * starts 2000 ms after moveToNext through a Handler. Four coin-priced bonuses, each usable once
 * until initGame runs again, are bought through one click listener that charges the player,
 * applies the effect, saves the player and dims unaffordable buttons.
 */
package com.pelrenia.timequiz.fragments;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.TickTimer;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.BonusHelper;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ViewAnimations;
import com.pelrenia.timequiz.views.GamePhoto;
import com.pelrenia.timequiz.views.GameProgressBar;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.Topbar;

@SuppressLint("ValidFragment")
public class SoloGameFragment extends GameFragment {

	GamePhoto photo;
	GameProgressBar progressBar;
	/**
	 * Starts at totalTime, is cut by each timer tick and never goes below zero, and grows on
	 * correct answers through addTimeCapped.
	 */
	long remainingTime;

	private String scoreFormat;

	Topbar topbar;
	MTextView coinsText;
	MTextView scoreText;

	boolean boostActive = false;
	/**
	 * True only while the pass bonus answers for the player, so onWrongAnswer skips the
	 * wrong-answer bar effect.
	 */
	boolean passBonusActive;

	Handler handler = new Handler();
	/**
	 * Clears the boost flag. It is posted 20000 ms after a boost is bought and is removed in
	 * onDetach, so a stop in between does not keep the boost on.
	 */
	Runnable boostEndTask = new Runnable() {
		@Override
		public void run() {
			boostActive = false;
		}
	};

	Runnable nextRoundTask = new Runnable() {
		@Override
		public void run() {
			SoloGameFragment.super.moveToNext();
		}
	};

	@Override
	protected void initGame() {
		screenName = "Ingame-solo";
		super.initGame();
		setLayoutId(R.layout.fragment_solo_game);
		gameSession = quizActivity.gameSession;
		remainingTime = totalTime;
		scoreFormat = getResources().getString(R.string.scoreText);
		// These keys must match the tags on the bonus buttons, because bonusClickListener unboxes
		// costs.get(tag) and a missing key would throw.
		costs.put("pass", 2);
		costs.put("5050", 3);
		costs.put("boost", 10);
		costs.put("answer", 5);
		// Each bonus starts usable and is switched off after its first purchase.
		bonusUsable.put("pass", true);
		bonusUsable.put("5050", true);
		bonusUsable.put("boost", true);
		bonusUsable.put("answer", true);
	}

	@Override
	protected void setUpUi() {
		timer = new TickTimer(tickInterval) {

			@Override
			public long computeRemaining(long delta) {

				// Clamped at zero: with 300 left and a delta of 500 the value becomes 0, not -200.
				remainingTime = Math.max(remainingTime - delta, 0L);
				progressBar.setProgress((int) remainingTime);
				// tint the photo once the time bar drops to 30 percent or less
				if (progressBar.getPercentage() <= 30.0F) {
					// lowTimeTinted records that the tint is on, so the tint is reset only once, when
					// bonus time lifts the bar back above 30 percent.
					lowTimeTinted = true;
					// The tint grows from 0 at 30 percent to 100 at empty; at 15 percent it is |15
					// - 30| * 100 / 30 = 50.
					photo.setLowTimeTint((int) (Math.abs(progressBar.getPercentage() - 30.0F) * 100.0F / 30.0F));
				} else if(lowTimeTinted) {
					lowTimeTinted = false;
					photo.setLowTimeTint(0);
				}

				return remainingTime;
			}

			@Override
			public void onFinished() {

				progressBar.setProgress(0);
				onGameEnd();

				// The session is read only after onGameEnd has run, and populateValues is given
				// the same ContentValues before they go to the result screen.
				ContentValues result = gameSession.toContentValues();
				gameSession.populateValues(result);
				quizActivity.showResult(result);
			}
		};
	}

	@Override
	protected void onViewReady(View view) {

		super.onViewReady(view);

		topbar = (Topbar) view.findViewById(R.id.topbar);

		coinsText = (MTextView) topbar.rightView;
		photo = (GamePhoto) view.findViewById(R.id.photo);
		progressBar = (GameProgressBar) view.findViewById(R.id.progress_bar);
		scoreText = (MTextView) view.findViewById(R.id.score);

		//bonuses
		ImageButton pass = (ImageButton) view.findViewById(R.id.bonus1);
		ImageButton fiftyFifty = (ImageButton) view.findViewById(R.id.bonus2);
		ImageButton boost = (ImageButton) view.findViewById(R.id.bonus3);
		ImageButton answer = (ImageButton) view.findViewById(R.id.bonus4);

		coinsText.setText(Integer.toString(player.getCoins()));

		ImageCache.loadFromFiles(quizActivity, player.getPhotoPath(), photo);

		// The bar's scale is totalTime, in the same unit as the remainingTime that each tick
		// writes into it.
		progressBar.setMax((int) totalTime);

		updateScoreText();

		pass.setOnClickListener(bonusClickListener);
		fiftyFifty.setOnClickListener(bonusClickListener);
		boost.setOnClickListener(bonusClickListener);
		answer.setOnClickListener(bonusClickListener);

		bonusButtons.add(pass);
		bonusButtons.add(fiftyFifty);
		bonusButtons.add(boost);
		bonusButtons.add(answer);
	}


	@Override
	protected void onCorrectAnswer() {

		long added = bonusTime;
		// A boost doubles the gain: a bonusTime of 3000 adds 6000 while boostActive is true.
		if(boostActive) {
			added *= 2;
		}
		remainingTime = addTimeCapped(remainingTime, added);
		// The animation aims 800 below the new remaining time; the next timer tick sets the exact
		// value with setProgress.
		progressBar.animateProgress((int)remainingTime - 800, false);
		updateScoreText();
	}

	private void updateScoreText() {
		scoreText.setText(String.format(scoreFormat, gameSession.getScore()));
	}

	@Override
	protected void onWrongAnswer() {
		// When the pass bonus's onAnswer call leads here, the bar's wrong-answer effect is
		// skipped.
		if(!passBonusActive) {
			progressBar.setProgressWrongAnswer(false);
		}
	}

	@Override
	protected void moveToNext() {
		// The base moveToNext is deferred 2000 ms through nextRoundTask, and onStop cancels it if
		// the fragment stops first.
		handler.postDelayed(nextRoundTask, 2000);
	}

	final void onBoostClicked(View v) {
		boostActive = true;
		// The boost lasts 20000 ms, after which boostEndTask clears the flag.
		handler.postDelayed(boostEndTask, 20000);
		ViewAnimations.shake(v, 20).start();
	}

	View.OnClickListener bonusClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View clickedView) {

			final String tagName = (String) clickedView.getTag();
			// Bonuses do nothing while the current question fragment is not ready, and this is
			// checked before any coins.
			if(!currentFragment.isReady()) {
				return;
			}

			int cost = costs.get(tagName);
			// Without enough coins the player gets a message and a shake, and the bonus is neither
			// charged nor used up.
			if(player.getCoins() < cost) {
				BonusHelper.showNotEnoughMoney(quizActivity);
				ViewAnimations.shakeHorizontal(clickedView).start();
				return;
			}
			
			// A bonus already used is ignored without feedback, even after the coin check above
			// has passed.
			if(bonusUsable.get(tagName)) {
				
				player.decCoins(cost);
				coinsText.setText(Integer.toString(player.getCoins()));
				if(tagName.equals("boost")) {
					onBoostClicked(clickedView);
				} else {
					if(tagName.equals("pass")) {
						// The flag brackets the onAnswer call, so only wrong-answer handling
						// reached from inside that call sees it.
						passBonusActive = true;
						onAnswer("bonusPass");
						passBonusActive = false;
					} else if(tagName.equals("5050")) {
						currentFragment.dimWrongChoices();
					} else if(tagName.equals("answer")) {
						currentFragment.markSelected();
					}
					ViewAnimations.shake(clickedView).start();
				}
				bonusUsable.put(tagName, false);
				BonusHelper.showBonusTooltip(tagName, quizActivity);
				// The player is saved here with the balance left after the deduction above.
				quizActivity.app.savePlayer(player);
				dimUnaffordableBonuses();
				Analytics.sendClick("bn-" + tagName);
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();
		// startRound runs on every resume, not only the first one.
		startRound();
	}

	@Override
	public void onStop() {
		super.onStop();
		// A pending next-round task is dropped so it cannot fire after the fragment stops.
		handler.removeCallbacks(nextRoundTask);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		handler.removeCallbacks(boostEndTask);
	}
}
