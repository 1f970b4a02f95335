/*
 * Checks what the result screen credits and records once a game ends, by building the values a
 * finished game hands over and opening the screen on them through Robolectric. The static game
 * helper fills the fields the screen reads, and showResult wraps them into the launch intent with
 * the fixed categories 1 and 2, which the replay check later expects back. Each test signs in
 * first through the AppTest helpers, so the player, stats and game entity asserted on are the live
 * ones held by GlobalState. The assertions cover the shown texts, the player's totals and
 * statistics, the stored and sent profile, and the screens or dialogs that follow.
 */
package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelrenia.timequiz.activities.ResultActivity;
import com.pelrenia.timequiz.activities.SoloGameActivity;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ResultTest extends AppTest {
    /** The result screen as a finished game opens it (QuizActivity.showResult). */
    static ResultActivity showResult(ContentValues values) {
        // The extra keys must be the ones ResultActivity reads: the whole ContentValues travels as
        // one parcelable under the result key.
        Intent intent = new Intent(GlobalState.getInstance(), ResultActivity.class);
        intent.putExtra("com.pelrenia.timequiz.result", values);
        // Categories 1 and 2 are what the replay check in soloResult expects the next game to be
        // given.
        intent.putIntegerArrayListExtra("categories", new ArrayList<>(Arrays.asList(1, 2)));
        // setup() runs create, start and resume before returning, so the result has already been
        // applied to the player when a test reads it.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /**
     * The start time is fixed and the end lies seconds × 1000 ms later, so 60 gives 1000000 and
     * 1060000; the long literal keeps the product from overflowing an int.
     */
    static ContentValues game(String type, int correct, int total, int seconds, boolean victory) {
        ContentValues values = new ContentValues();
        values.put("game_type", type);
        values.put("correct_answer_count", correct);
        values.put("total_answer_count", total);
        values.put("date_start", 1000000L);
        values.put("date_end", 1000000L + seconds * 1000L);
        values.put("victory", victory);
        return values;
    }

    @Test
    public void soloResult() {
        signInWithFacebook();
        GlobalState app = GlobalState.getInstance();
        Player player = app.getPlayer();
        int coins = player.getCoins();
        // Eight of ten right in 60 s, and won.
        ResultActivity result = showResult(game("SOLO", 8, 10, 60, true));

        // 8 × 0.8 × 60 s = 384 XP: level 2 with 84 of 390 left; ceil(8/10 × 5) = 4 coins
        assertEquals("+ 384 XP", ((TextView) result.findViewById(R.id.experience)).getText().toString());
        assertEquals("+4 coins", ((TextView) result.findViewById(R.id.res_bonus_chronos)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.level)).getText().toString());
        assertEquals(84, player.getExperience());
        assertEquals(390, player.getNextLevelExperience());
        assertEquals(coins + 4, player.getCoins());
        PlayerStats stats = player.getStats();
        // After one game each average equals that game's value: one solo game, score 8, time 60 s.
        assertEquals(Arrays.asList(1, 8, 8, 60, 60), Arrays.asList(stats.getNbPartiesSolo(), stats.getAverageScore(),
                stats.getScoreMaxSolo(), stats.getBestTimeSolo(), stats.getAverageTimeSolo()));
        // The first trophy unlocks with this game, and its id 1 becomes the player's latest
        // trophy.
        assertTrue(app.getGameEntity().getTrophies().get(0).isUnlocked());
        assertEquals(1, player.getLastTrophyId());
        // the screen made again from its saved state (a configuration change) counts nothing twice
        Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup(new Bundle());
        // The intent carries the same values, yet experience, coins and game count stay where the
        // first run left them.
        assertEquals(Arrays.asList(84L, coins + 4, 1), Arrays.asList(player.getExperience(), player.getCoins(), stats.getNbPartiesSolo()));

        // the profile version raised, stored and sent
        assertEquals(1, player.profileVersion);
        // Preferences named GlobalState, opened in private mode 0, hold the player as JSON under
        // the key player.
        String stored = result.getSharedPreferences("GlobalState", 0).getString("player", null);
        assertEquals(1, JsonParser.parseString(stored).getAsJsonObject().get("profileVersion").getAsInt());
        // The upload is asynchronous, so the check polls the server's copy of the profile.
        waitUntil(() -> GameServer.profile(app.getUserHash()).contains("\"profileVersion\":1"));

        // share pays 10 coins and hides its button
        View share = result.findViewById(R.id.btnShare);
        share.performClick();
        // The reward comes back asynchronously, so the button's visibility is polled before the
        // coins are read: 4 from the game plus 10.
        waitUntil(() -> share.getVisibility() == View.GONE);
        assertEquals(coins + 14, player.getCoins());

        // replay: the same kind of game with the same categories
        result.findViewById(R.id.btnReplay).performClick();
        Activity replay = next(result);
        assertTrue(replay instanceof SoloGameActivity);
        assertEquals(Arrays.asList(1, 2), ((SoloGameActivity) replay).categoryIds);

        // the rate prompt comes with the third game
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        showResult(game("SOLO", 4, 10, 30, true));
        // Worked: average score (8 + 4) / 2 = 6 and average time (60 + 30) / 2 = 45, while the
        // best score 8 and best time 60 stay from the first game.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the averages halve toward the new game
        assertEquals(Arrays.asList(2, 6, 8, 60, 45), Arrays.asList(stats.getNbPartiesSolo(), stats.getAverageScore(),
                stats.getScoreMaxSolo(), stats.getBestTimeSolo(), stats.getAverageTimeSolo()));
        showResult(game("SOLO", 8, 10, 60, true));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Rate Time Quiz", shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void premiumMatchResult() {
        signInAsGuest();
        GlobalState app = GlobalState.getInstance();
        Player player = app.getPlayer();
        // Premium is switched on before the screen opens, so its doubling applies to this result.
        player.isPremium(true);
        PlayerStats stats = player.getStats();
        // Earlier match history: 3 games, 2 of them won, 100 s average time.
        stats.setNbPartiesMulti(3);
        stats.setNbPartiesVictoryMulti(2);
        stats.setAverageTimeMulti(100);
        ContentValues values = game("MULTI", 10, 10, 60, true);
        // These opponent fields are the extra ones a match result carries beyond the solo values.
        values.put("opDisconnected", false);
        values.put("hasToSaveHistoryAtEnd", true);
        values.put("friendUid", "fb-friend");
        values.put("opponentName", "Bob Stone");
        values.put("opponentPicture", "avatar2");
        values.put("opponentLevel", "7");
        ResultActivity result = showResult(values);
        assertEquals("You won!", ((TextView) result.findViewById(R.id.res_msg)).getText().toString());

        // premium doubles both: 10 × 1 × 60 × 2 = 1200 XP carried over three levels (300, 390, 507); 5 × 2 coins
        assertEquals(4, player.getLevel());
        // Worked: 1200 − 300 − 390 − 507 = 3 XP left at level 4, whose threshold is 660.
        assertEquals(3, player.getExperience());
        assertEquals(660, player.getNextLevelExperience());
        // 110 is the guest's starting 100 plus the doubled 10 coins; the stats below are 3 / 4 =
        // 75 % and (100 + 60) / 2 = 80 s.
        assertEquals(110, player.getCoins());
        // match statistics: 3 wins of 4 games is 75 %, the average time halves toward this game's
        assertEquals(Arrays.asList(4, 3, 75, 80, 60, 10), Arrays.asList(stats.getNbPartiesMulti(), stats.getNbPartiesVictoryMulti(),
                stats.getVictoryPercentage(), stats.getAverageTimeMulti(), stats.getBestTimeMulti(), stats.getScoreMaxMulti()));
        // two wins, three wins and 75 % all met now: the badge keeps the last of them
        assertEquals(17, player.getLastTrophyId());
    }
}
