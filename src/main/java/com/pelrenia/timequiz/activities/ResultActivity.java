/*
 * Builds the end-of-game screen from the result ContentValues passed in the intent. It turns the
 * score into coins and experience, credits them to the player, fills the score and opponent views,
 * and updates the solo or multiplayer statistics. It then tests every trophy against those
 * statistics, saves the player and game entity, and sends the profile, with an optional
 * match-history pair, to the server. A screen rebuilt from saved state repeats the display but not
 * the crediting, trophies, saving or upload.
 */
package com.pelrenia.timequiz.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrenia.timequiz.ActionCallback;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.RewardManager;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.BoolStringPair;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.model.Trophy;
import com.pelrenia.timequiz.views.CircularProgressBar;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.RoundedImageView;
import com.pelrenia.timequiz.views.Topbar;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.List;

public class ResultActivity extends BaseActivity {

	Player player;
	ContentValues result;
	/**
	 * Stays null unless a multiplayer result asks for history to be saved; it is passed as is to
	 * the profile update.
	 */
	BoolStringPair history;
	private TextView coinsView;


		/**
		 * Scales correct answers by the correct ratio and the game length in seconds, truncated to
		 * a long: 7 correct, rate 0.7 and 60 s gives 294 XP, or 588 for a premium player.
		 */
		private long computeExperience(int correctAnswers, float progress) {
			long exp = (long)(correctAnswers * progress * getGameDuration());

			if (player.isPremium()) {
				exp = exp*2;
			}

			return exp;
		}

		/**
		 * Maps the correct fraction onto 0 to 5 and rounds up: 7 of 10 gives 3.5, so 4 coins, or 8
		 * for a premium player.
		 */
		private int computeCoins(int correctAnswers, int nbQuestion5) {
			int coins  = (int)Math.ceil(correctAnswers / (float)nbQuestion5 * 5);

			if (player.isPremium()) {
				return coins*2;
			} else {
				return coins;
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		// Every value read below comes from this bundle.
		result = getIntent().getParcelableExtra("com.pelrenia.timequiz.result");

		final String	gameType	= result.getAsString("game_type");
		final int	correctAnswers	= result.getAsInteger("correct_answer_count");
		final int	totalAnswers	= result.getAsInteger("total_answer_count");
		boolean victory	= result.getAsBoolean("victory");

		player	= app.getPlayer();

		Topbar topbar	= (Topbar)findViewById(R.id.topbar);
		coinsView		= (TextView)topbar.rightView;

		final MTextView resMsgText		= (MTextView)findViewById(R.id.res_msg);
		final ViewStub multiVS			= (ViewStub)findViewById(R.id.versus);
		MTextView level						= (MTextView)findViewById(R.id.level);
		MTextView experienceText		= (MTextView)findViewById(R.id.experience);
		ProgressBar levelProgress			= (ProgressBar)findViewById(R.id.level_progress);
		MButton bonusText				= (MButton)findViewById(R.id.res_bonus_chronos);
		final MButton shareButton		= (MButton)findViewById(R.id.btnShare);
		MButton replayButton		= (MButton)findViewById(R.id.btnReplay);
		CircularProgressBar corrProg	= (CircularProgressBar)findViewById(R.id.cpb_correct);
		CircularProgressBar wrongProg		= (CircularProgressBar)findViewById(R.id.cpb_wrong);
		CircularProgressBar correctPer	= (CircularProgressBar)findViewById(R.id.cpb_correct_percent);
		CircularProgressBar averageTime	= (CircularProgressBar)findViewById(R.id.cpb_average_time);

		// Fraction of correct answers, used for experience and the percentage ring.
		float rate = (float)correctAnswers / (float)totalAnswers;

		// The divisor is fixed at 10 whatever the real question count, so the coin scale assumes
		// ten questions.
		final int coins = computeCoins(correctAnswers, 10);
		long experience = computeExperience(correctAnswers, rate);

		// A screen recreated from its saved state (after a configuration change) shows the game
		// without counting it again.
		final boolean counted = savedInstanceState != null;

		if (!counted) {
			player.incExperience(experience);

			player.incCoins(coins);
		}


		// Once the share completes, the button is hidden so the same game cannot be shared again
		// from this screen.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RewardManager.shareGameOnFacebook(app, player, correctAnswers, new ActionCallback() {
					@Override
					public void onComplete() {
						shareButton.setVisibility(View.GONE);
					}
				});
			}
		});


		replayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replays the same mode with the categories and opponent fields copied from the
				// incoming data; finish drops this screen from the back stack.
				Class goTo = gameType.equals("MULTI") ? MultiGameActivity.class : SoloGameActivity.class;
				Intent intent = new Intent(ResultActivity.this, goTo);
				intent.putIntegerArrayListExtra("categories", getIntent().getIntegerArrayListExtra("categories"));
				intent.putExtra("againstDeterminedFriend", result.getAsString("friendUid"));
				intent.putExtra("opName", result.getAsString("opponentName"));
				startActivity(intent);
				finish();
			}
		});

		if (!victory) {
			resMsgText.setTextColor(getResources().getColor(R.color.red));
			resMsgText.setText(getString(R.string.resultLost));
		}

		level.setText(Integer.toString(player.getLevel()));
		// The level bar reads the player after this game's experience was added above.
		levelProgress.setMax((int)player.getNextLevelExperience());
		levelProgress.setProgress((int)player.getExperience());
		experienceText.setText(String.format("+ %d XP", experience));
		bonusText.setText(String.format(getString(R.string.moneysWin), coins));

		corrProg.setMax(totalAnswers);
		corrProg.setProgress(correctAnswers);
		corrProg.setText(Integer.toString(correctAnswers));

		wrongProg.setMax(totalAnswers);
		wrongProg.setProgress(totalAnswers - correctAnswers);
		wrongProg.setText(Integer.toString(totalAnswers - correctAnswers));

		correctPer.setMax(100);
		int percentage = (int)(100*rate);
		correctPer.setProgress(percentage);
		correctPer.setText(String.format("%d%%", percentage));

		averageTime.setMax(100);
		averageTime.setProgress(0);
		// Shows the game length as minutes and seconds without padding: 95 s gives "1:35s", 65 s
		// gives "1:5s".
		averageTime.setText(String.format(
			"%d:%ds",
			getGameDuration() / 60,
			getGameDuration() % 60)
		);

		// Once counted, the statistics below go to a blank set that is dropped.
		PlayerStats	stats = counted ? new PlayerStats() : player.getStats();

		if (gameType.equals("MULTI")) {
			pendingScreenName = "Endgame-multi";
			multiVS.inflate();
			RoundedImageView photo	= (RoundedImageView)findViewById(R.id.photo);
			RoundedImageView photo2	= (RoundedImageView)findViewById(R.id.photo2);
			MTextView name			= (MTextView)findViewById(R.id.fullname);
			MTextView name2		= (MTextView)findViewById(R.id.fullname2);
			MTextView level1			= (MTextView)findViewById(R.id.level);
			MTextView level2			= (MTextView)findViewById(R.id.level2);

			String opponentName = result.getAsString("opponentName");

			if (result.getAsBoolean("opDisconnected")) {
				// Only the first space-separated word of the opponent's name goes into the
				// message.
				resMsgText.setText(String.format(getString(R.string.resultOpponentAbandon), opponentName.split(" ")[0]));
			}

			ImageCache.loadFromFiles(this, player.getPhotoPath(), photo);
			ServerApi.loadImage(result.getAsString("opponentPicture"), photo2);
			name.setText(player.getDisplayName());
			name2.setText(opponentName);
			level1.setText(Integer.toString(player.getLevel()));
			level2.setText(result.getAsString("opponentLevel"));

			boolean hasToSaveHistoryAtEnd = result.getAsBoolean("hasToSaveHistoryAtEnd");
			String friendUid = result.getAsString("friendUid");

			if (hasToSaveHistoryAtEnd) {
				history = new BoolStringPair(victory, friendUid);
			}

			if (victory) {
				stats.setNbPartiesVictoryMulti(stats.getNbPartiesVictoryMulti() + 1);
			}

			// Number of games
			stats.setNbPartiesMulti(stats.getNbPartiesMulti() + 1);
			// Integer percentage of multiplayer wins: 3 wins in 4 games gives 75.
			stats.setVictoryPercentage(stats.getNbPartiesVictoryMulti() * 100 / stats.getNbPartiesMulti());

			// Average time
			if (stats.getAverageTimeMulti() == 0) {
				stats.setAverageTimeMulti(getGameDuration());
			} else {
				stats.setAverageTimeMulti((stats.getAverageTimeMulti() + getGameDuration()) / 2);
			}

			// Best time
			if (stats.getBestTimeMulti() < getGameDuration()) {
				stats.setBestTimeMulti(getGameDuration());
			}

			// max score
			if (stats.getScoreMaxMulti() < correctAnswers) {
				stats.setScoreMaxMulti(correctAnswers);
			}

			// Analytics run before the early return, so they are sent again when the screen is
			// rebuilt.
			Analytics.sendMultiQuestionCount(totalAnswers);
			Analytics.sendMultiTime(getGameDuration());

		} else {
			pendingScreenName = "Endgame-solo";

			resMsgText.setText(R.string.resultSoloMessage);

			// Average score
			if (stats.getAverageScore() == 0) {
				stats.setAverageScore(correctAnswers);
			} else {
				stats.setAverageScore((stats.getAverageScore() + correctAnswers) / 2);
			}

			// Average game time
			if (stats.getAverageTimeSolo() == 0) {
				stats.setAverageTimeSolo(getGameDuration());
			} else {
				stats.setAverageTimeSolo((stats.getAverageTimeSolo() + getGameDuration()) / 2);
			}

			// Best game time
			if (stats.getBestTimeSolo() < getGameDuration()) {
				stats.setBestTimeSolo(getGameDuration());
			}

			// Number of games
			stats.setNbPartiesSolo(stats.getNbPartiesSolo() + 1);

			// max score
			if (stats.getScoreMaxSolo() < correctAnswers) {
				stats.setScoreMaxSolo(correctAnswers);
			}

			Analytics.sendSoloQuestionCount(totalAnswers);
			Analytics.sendSoloTime(getGameDuration());

		}

		// Trophies, saving and the server update come with the first count only.
		if (counted)
			return;

		// Must follow the statistics update, because each trophy reads its value from those
		// statistics by field name.
		List<Trophy> trophies = app.getGameEntity().getTrophies();

		for (Trophy trophy : trophies) {
			// When several trophies unlock in one pass, the last one in list order becomes the
			// last trophy id.
			if (trophy.tryUnlock(stats.getStatByField(trophy.getUnlockDataName()))) {
				player.setLastTrophyId(trophy.getId());
				Log.d("ResultActivity", "UNLOCKED: " + trophy.getNameRef());
			}
		}

		// The profile version goes up before both the local save and the server upload, so both
		// carry the new number.
		player.profileVersion++;
		app.savePlayer(player);
		app.saveGameEntity(app.getGameEntity());

		ServerApi.updateProfile(app.getUserHash(), player, history, false);

		// Records a launch with the rating-prompt library, then shows its dialog if the library's
		// conditions are met.
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Coins were credited in onCreate, so the top bar already includes this game's reward.
		coinsView.setText(Integer.toString(player.getCoins()));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageCache.clearCache(this);

	}

	/**
	 * Duration in whole seconds between the start and end timestamps, never negative: a span of
	 * 95,500 ms gives 95.
	 */
	private int getGameDuration() {
		// in seconds
		return Math.max((int)((result.getAsLong("date_end") - result.getAsLong("date_start")) / 1000L), 0);
	}

}
