/*
 * Shows the trophy grid with an overall progress bar, and unlocks trophies whose stat has reached
 * its target. For each trophy it reads the player's stat named by that trophy, adds the target to
 * a running total and the capped stat to an achieved sum, then calls tryUnlock with that stat. The
 * grid adapter is built on the same list only after every trophy has had tryUnlock called, so the
 * cells read the trophies in their post-unlock state.
 */
package com.pelrenia.timequiz.activities;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.adapters.TrophyAdapter;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.model.Trophy;

import java.util.List;

/**
 * Allow viewing the trophies, and auto-award new ones that have been unlocked.
 */
public class AchievementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pendingScreenName = "Trophies";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        Player player = app.getPlayer();
        List<Trophy> trophies = app.getGameEntity().getTrophies();

        TextView generalPercentage = (TextView) findViewById(R.id.trophy_progress_general_text);
        ProgressBar generalProgressBar = (ProgressBar) findViewById(R.id.trophy_progress_general);
        GridView gridView = (GridView) findViewById(R.id.trophy_list);

        int sumUnlockValues = 0;
        int sumUnlockAchieved = 0;
        PlayerStats stats = player.getStats();
        for (Trophy trophy : trophies) {
            int statValue = stats.getStatByField(trophy.getUnlockDataName());
            sumUnlockValues += trophy.getUnlockDataValue();
            // Each trophy counts at most its target, so overshooting one stat cannot lift the
            // overall bar: targets 10 and 5 with stats 25 and 2 give 12 of 15, not 27.
            sumUnlockAchieved += Math.min(trophy.getUnlockDataValue(), statValue);

            // Unlock new trophies if their conditions are met
            trophy.tryUnlock(stats.getStatByField(trophy.getUnlockDataName()));
        }

        // Tablet layouts get two grid columns, chosen by comparing a string resource to the
        // literal "tablet".
        if (getResources().getString(R.string.screen_type).compareTo("tablet") == 0) {
            gridView.setNumColumns(2);
        }

        //Update progress bar
        generalPercentage.setText(Integer.toString(sumUnlockAchieved * 100 / sumUnlockValues) + "%");
        // The raw sums serve as max and progress so the bar matches the integer percent text, e.g.
        // 12 of 15 fills the bar the same as the 80% label.
        generalProgressBar.setMax(sumUnlockValues);
        generalProgressBar.setProgress(sumUnlockAchieved);

        gridView.setAdapter(new TrophyAdapter(player, trophies));
    }
}
