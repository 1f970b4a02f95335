/*
 * Robolectric tests that put numbers into the signed-in player's stats, open the stats and trophy
 * screens through the left drawer, and check what those screens show. Both tests go through
 * fromLeftDrawer, which opens the screen and returns the activity the menu started. The stats test
 * uses rings to count the round progress views on the screen. Each screen reads the stats when it
 * opens, so the stats are set before the screen is opened.
 */
package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelrenia.timequiz.activities.AchievementActivity;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.StatsActivity;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.model.Trophy;
import com.pelrenia.timequiz.views.CircularProgressBar;
import com.pelrenia.timequiz.views.Topbar;

import java.util.List;

import org.junit.Test;

public class StatsAndTrophiesTest extends AppTest {
    /** Opens the left drawer and picks the item whose layout names this handler. */
    static Activity fromLeftDrawer(MenuActivity menu, boolean stats) {
        ((Topbar) menu.findViewById(R.id.topbar)).leftView.performClick();
        if (stats)
            menu.startStatsActivity(null);
        else
            menu.startAchievementActivity(null);
        return next(menu);
    }

    static int rings(View view) {
        // A ring counts once and its children are not searched, so any progress views inside it
        // are not counted again.
        if (view instanceof CircularProgressBar) return 1;
        int n = 0;
        // A view that is neither a ring nor a group adds nothing, so a screen with no rings gives
        // 0.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += rings(((ViewGroup) view).getChildAt(i));
        return n;
    }

    @Test
    public void statistics() {
        MenuActivity menu = (MenuActivity) signInWithFacebook();
        Player player = GlobalState.getInstance().getPlayer();
        PlayerStats stats = player.getStats();
        // These values are set before the screen opens because it reads them when it is created.
        stats.setAverageScore(6);
        stats.setScoreMaxSolo(8);
        stats.setVictoryPercentage(40);
        stats.setAverageTimeSolo(65);
        stats.setNbPartiesSolo(12);

        StatsActivity screen = (StatsActivity) fromLeftDrawer(menu, true);
        assertNotNull(((ImageView) screen.findViewById(R.id.photo)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.cover)).getDrawable());
        // the average score against the best, the victory percentage; the details locked
        ProgressBar average = (ProgressBar) ((ViewGroup) screen.findViewById(R.id.cpb_avg_score)).getChildAt(1);
        // The ring's maximum is the best solo score (8) and its progress is the average score (6).
        assertEquals(8, average.getMax());
        assertEquals(6, average.getProgress());
        View root = screen.getWindow().getDecorView();
        // A player without premium sees 8 locked details, each reading "Become premium", and only
        // the 2 rings for average score and victory percentage.
        assertEquals(player.getShortName() + "\n6\n40%\n" + "Become premium\n".repeat(8), visibleTexts(root));
        assertEquals(2, rings(root));

        player.isPremium(true);
        // The screen is opened again because it checks premium only when it opens; it now shows 10
        // rings.
        root = fromLeftDrawer(menu, true).getWindow().getDecorView();
        assertEquals(10, rings(root));
        // The average time of 65 s shows as "1:5s", minutes then seconds with no padding; 12 is
        // the number of solo games.
        assertEquals(player.getShortName() + "\n6\n40%\n1:5s\n0:0s\n0:0s\n0:0s\n12\n0\n8\n0\n", visibleTexts(root));
    }

    @Test
    public void trophies() {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        PlayerStats stats = GlobalState.getInstance().getPlayer().getStats();
        stats.setNbPartiesSolo(14);
        stats.setScoreMaxSolo(4);
        List<Trophy> trophies = GlobalState.getInstance().getGameEntity().getTrophies();
        // The first trophy starts locked, so the unlock below can only come from opening the
        // screen.
        assertFalse(trophies.get(0).isUnlocked());

        AchievementActivity screen = (AchievementActivity) fromLeftDrawer(menu, false);
        // met by the stats already (1 and 10 solo games): unlocked on opening
        assertTrue(trophies.get(0).isUnlocked());
        assertTrue(trophies.get(1).isUnlocked());
        // Silver needs 25 solo games, and 14 is not enough.
        assertFalse(trophies.get(2).isUnlocked());
        // (1 + 10 + 14 × 3 solo games + 4 × 2 solo scores) of all 741 targets
        assertEquals("8%", visibleTexts(screen.findViewById(R.id.trophy_progress_general_text)).trim());

        GridView grid = screen.findViewById(R.id.trophy_list);
        String[][] expected = {{"trophy_wood", "Wood\nPlay 1 solo game.\n1/1\n"}, {"trophy_bronze", "Bronze\nPlay 10 solo games.\n10/10\n"},
                {"trophy_locked", "Silver\nPlay 25 solo games.\n14/25\n"}};
        for (int i = 0; i < expected.length; i++) {
            // Each item is built straight from the adapter with no view to reuse, so the grid does
            // not have to be laid out.
            View item = grid.getAdapter().getView(i, null, grid);
            ImageView image = item.findViewById(R.id.trophy_image);
            // The drawable's source resource id is turned into its entry name; the locked trophy
            // shows trophy_locked.
            assertEquals(expected[i][0], screen.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
            assertEquals(expected[i][1], visibleTexts(item));
        }
    }
}
