/*
 * Shows the player's profile images, name and statistics as circular progress rings. Average score
 * and victory percentage are shown to everyone. Eight detailed statistics sit in view stubs, which
 * become filled progress rings for premium players and locked placeholders for others. Each stub's
 * layout resource is set before it is inflated, because inflate uses whichever layout is set at
 * that moment.
 */
package com.pelrenia.timequiz.activities;

import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.views.CircularProgressBar;

public class StatsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pendingScreenName = "Stats";

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		Player player = app.getPlayer();
		PlayerStats stats = player.getStats();

		ImageView cover			= (ImageView)findViewById(R.id.cover);
		ImageView photo			= (ImageView)findViewById(R.id.photo);
		TextView fullname	= (TextView)findViewById(R.id.fullname);

		CircularProgressBar averageScore		= (CircularProgressBar)findViewById(R.id.cpb_avg_score);
		CircularProgressBar percentageVictory	= (CircularProgressBar)findViewById(R.id.cpb_percentage_victory);
		ViewStub averageTimeSolo	= (ViewStub)findViewById(R.id.stub_cpb_avg_time_solo);
		ViewStub averageTimeMulti	= (ViewStub)findViewById(R.id.stub_cpb_avg_time_multi);
		ViewStub bestTimeSolo		= (ViewStub)findViewById(R.id.stub_cpb_best_time_solo);
		ViewStub bestTimeMulti		= (ViewStub)findViewById(R.id.stub_cpb_best_time_multi);
		ViewStub nbPartiesSolo		= (ViewStub)findViewById(R.id.stub_cpb_nb_parties_solo);
		ViewStub nbPartiesMulti		= (ViewStub)findViewById(R.id.stub_cpb_nb_parties_multi);
		ViewStub scoreMaxSolo		= (ViewStub)findViewById(R.id.stub_cpb_score_max_solo);
		ViewStub scoreMaxMulti		= (ViewStub)findViewById(R.id.stub_cpb_score_max_multi);

		ImageCache.loadFromFiles(this, player.getCoverPath(), cover);
		ImageCache.loadFromFiles(this, player.getPhotoPath(), photo);

		fullname.setText(player.getShortName());

		// The average-score ring is scaled against the best solo score: an average of 6 with a
		// best of 8 fills it to 75%.
		averageScore.setMax(stats.getScoreMaxSolo());
		averageScore.setProgress(stats.getAverageScore());
		averageScore.setText(Integer.toString(stats.getAverageScore()));

		percentageVictory.setMax(100);
		percentageVictory.setProgress(stats.getVictoryPercentage());
		percentageVictory.setText(Integer.toString(stats.getVictoryPercentage()) + "%");

		if (player.isPremium()) {
			// Premium players get a progress ring in each stub; the casts after inflate rely on
			// this layout's root being a CircularProgressBar.
			averageTimeSolo.setLayoutResource(R.layout.circular_progress_bar);
			averageTimeMulti.setLayoutResource(R.layout.circular_progress_bar);
			bestTimeSolo.setLayoutResource(R.layout.circular_progress_bar);
			bestTimeMulti.setLayoutResource(R.layout.circular_progress_bar);
			nbPartiesSolo.setLayoutResource(R.layout.circular_progress_bar);
			nbPartiesMulti.setLayoutResource(R.layout.circular_progress_bar);
			scoreMaxSolo.setLayoutResource(R.layout.circular_progress_bar);
			scoreMaxMulti.setLayoutResource(R.layout.circular_progress_bar);

			CircularProgressBar averageTimeInflatedSolo	= (CircularProgressBar)averageTimeSolo.inflate();
			CircularProgressBar averageTimeInflatedMulti		= (CircularProgressBar)averageTimeMulti.inflate();
			CircularProgressBar bestTimeInflatedSolo		= (CircularProgressBar)bestTimeSolo.inflate();
			CircularProgressBar bestTimeInflatedMulti		= (CircularProgressBar)bestTimeMulti.inflate();
			CircularProgressBar nbPartiesInflatedSolo		= (CircularProgressBar)nbPartiesSolo.inflate();
			CircularProgressBar nbPartiesInflatedMulti		= (CircularProgressBar)nbPartiesMulti.inflate();
			CircularProgressBar scoreMaxInflatedSolo		= (CircularProgressBar)scoreMaxSolo.inflate();
			CircularProgressBar scoreMaxInflatedMulti		= (CircularProgressBar)scoreMaxMulti.inflate();

			// No maximum is set on these rings here, so their range comes from the inflated layout
			// or the view's default.
			averageTimeInflatedSolo.setProgress(stats.getAverageTimeSolo());
			averageTimeInflatedSolo.setText(formatTime(stats.getAverageTimeSolo()));

			averageTimeInflatedMulti.setProgress(stats.getAverageTimeMulti());
			averageTimeInflatedMulti.setText(formatTime(stats.getAverageTimeMulti()));

			bestTimeInflatedSolo.setProgress(stats.getBestTimeSolo());
			bestTimeInflatedSolo.setText(formatTime(stats.getBestTimeSolo()));

			bestTimeInflatedMulti.setProgress(stats.getBestTimeMulti());
			bestTimeInflatedMulti.setText(formatTime(stats.getBestTimeMulti()));

			nbPartiesInflatedSolo.setProgress(stats.getNbPartiesSolo());
			nbPartiesInflatedSolo.setText(Integer.toString(stats.getNbPartiesSolo()));

			nbPartiesInflatedMulti.setProgress(stats.getNbPartiesMulti());
			nbPartiesInflatedMulti.setText(Integer.toString(stats.getNbPartiesMulti()));

			scoreMaxInflatedSolo.setProgress(stats.getScoreMaxSolo());
			scoreMaxInflatedSolo.setText(Integer.toString(stats.getScoreMaxSolo()));

			scoreMaxInflatedMulti.setProgress(stats.getScoreMaxMulti());
			scoreMaxInflatedMulti.setText(Integer.toString(stats.getScoreMaxMulti()));
		} else {
			// Non-premium players see the locked layout in place of each detailed statistic;
			// nothing is bound to it.
			averageTimeSolo.setLayoutResource(R.layout.stats_locked);
			averageTimeMulti.setLayoutResource(R.layout.stats_locked);
			bestTimeSolo.setLayoutResource(R.layout.stats_locked);
			bestTimeMulti.setLayoutResource(R.layout.stats_locked);
			nbPartiesSolo.setLayoutResource(R.layout.stats_locked);
			nbPartiesMulti.setLayoutResource(R.layout.stats_locked);
			scoreMaxSolo.setLayoutResource(R.layout.stats_locked);
			scoreMaxMulti.setLayoutResource(R.layout.stats_locked);

			averageTimeSolo.inflate();
			averageTimeMulti.inflate();
			bestTimeSolo.inflate();
			bestTimeMulti.inflate();
			nbPartiesSolo.inflate();
			nbPartiesMulti.inflate();
			scoreMaxSolo.inflate();
			scoreMaxMulti.inflate();
		}
	}

	/**
	 * Formats seconds as minutes and seconds without zero padding: 125 gives "2:5s".
	 */
	String formatTime(int time) {
		int minutes = time / 60;
		int seconds = time % 60;
		return minutes + ":" + seconds + "s";
	}
}
