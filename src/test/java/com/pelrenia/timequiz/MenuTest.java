package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.StatsActivity;
import com.pelrenia.timequiz.events.ConnectionQuality;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.GuestLoadingCover;
import com.pelrenia.timequiz.views.SignalBars;
import com.pelrenia.timequiz.views.StatusCircle;
import com.pelrenia.timequiz.views.Topbar;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {
    /** The menu for a guest: level, XP bar, trophy badge, premium button, left drawer, guest footer and bottom bar, Back. */
    @Test
    public void guestHome() throws Exception {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        Player player = menu.app.getPlayer();
        Topbar topbar = (Topbar) menu.findViewById(R.id.topbar);
        View left = menu.findViewById(R.id.drawer_left), right = menu.findViewById(R.id.drawer_right);
        ProgressBar bar = (ProgressBar) menu.findViewById(R.id.level_progress);
        // A new guest starts at level 1 and is not premium, so the premium entry shows.
        assertEquals("1", ((TextView) menu.findViewById(R.id.level)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.drawer_left_premium).getVisibility());

        // Back from a game with experience, a trophy and premium: the bar moves to the experience.
        player.incExperience(40);
        player.setLastTrophyId(1);
        player.isPremium(true);
        // Pausing and resuming stands in for coming back from another screen; resuming runs the
        // profile sync again, and synced waits for its answer.
        controller(menu).pause().resume();
        synced(menu);
        // Moves the looper's clock on a second, so delayed work posted on resume has run before
        // the bar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40, bar.getProgress());
        // At level 1 the bar's range is 300 experience, so the 40 gained shows as 40 of 300.
        assertEquals(300, bar.getMax());
        ImageView badge = (ImageView) menu.findViewById(R.id.drawer_left_highest_achievement);
        // getCreatedFromResId tells which drawable the badge shows: trophy id 1 maps to
        // trophy_wood.
        assertEquals(R.drawable.trophy_wood, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, menu.findViewById(R.id.drawer_left_premium).getVisibility());

        // Left drawer: coins refreshed when it opens; a reward line pays and is disabled once claimed.
        player.incCoins(7);
        topbar.leftView.performClick();
        // The new guest's 100 coins plus the 7 added: the count is read again when the drawer
        // opens.
        assertEquals("107", ((TextView) menu.findViewById(R.id.drawer_left_coins)).getText().toString());
        menu.findViewById(R.id.review).performClick();
        assertEquals(View.INVISIBLE, left.getVisibility());
        // The review reward adds 20: 107 + 20 = 127.
        assertEquals(127, player.getCoins());
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu.getApplication()).getNextStartedActivity().getAction());
        controller(menu).pause().resume();
        synced(menu);
        // After the next resume the review line is disabled, while like stays enabled: each reward
        // is claimed on its own.
        assertFalse(menu.findViewById(R.id.review).isEnabled());
        assertTrue(menu.findViewById(R.id.like).isEnabled());
        // A screen of the drawer opens once the drawer has closed.
        topbar.leftView.performClick();
        // Called while the left drawer is open; the drawer closes before the stats screen is asked
        // for.
        menu.startStatsActivity(null);
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(StatsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Right drawer: the guest footer; Back closes the drawer first, then leaves.
        topbar.rightView.performClick();
        // The list shows only once the friends request has answered, so the test waits for it.
        waitUntil(() -> right.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(right).contains(menu.getString(R.string.footerGuestMessage)));
        assertNotNull(right.findViewById(R.id.login_facebook));
        menu.onBackPressed();
        assertEquals(View.INVISIBLE, right.getVisibility());
        // Back with a drawer open only closes the drawer; the menu stays.
        assertFalse(menu.isFinishing());

        // Bottom bar: the guest's button links the account to Facebook.
        menu.findViewById(R.id.bottombar_facebook).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestLoadingCover);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu.onBackPressed();
        // With no drawer open, Back finishes the menu even while the loading cover shows.
        assertTrue(menu.isFinishing());

        // The refresh button's polling of the friends list ends when the menu goes behind.
        right.findViewById(R.id.badNetworkRefresh).performClick();
        controller(menu).pause();
        Object drawer = menu.getSupportFragmentManager().findFragmentById(R.id.drawer_right);
        Handler handler = (Handler) field(drawer, "handler");
        // After the pause, the drawer's handler holds no pending refreshTask, so polling has
        // stopped.
        assertFalse(handler.hasCallbacks((Runnable) field(drawer, "refreshTask")));
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's own class,
     * so renaming the field, or moving it to a superclass, throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The menu for a Facebook player: bottom-bar friend, share claimed once, friends' statuses, refresh, bad network. */
    @Test
    public void facebookHome() {
        MenuActivity menu = (MenuActivity) signInWithFacebook();
        Player player = menu.app.getPlayer();
        Topbar topbar = (Topbar) menu.findViewById(R.id.topbar);
        TextView friend = (TextView) menu.findViewById(R.id.bottombarFullname);
        waitUntil(() -> friend.getVisibility() == View.VISIBLE);
        assertTrue(Arrays.asList("Sam Lee", "Noah Berg", "Lea Roux").contains(friend.getText().toString()));
        assertNotNull(((ImageView) menu.findViewById(R.id.bottombarPhoto)).getDrawable());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bottombarChallenge).getVisibility());
        // Already linked to Facebook, so the link reward cannot be claimed.
        assertFalse(menu.findViewById(R.id.link).isEnabled());

        int coins = player.getCoins();
        topbar.leftView.performClick();
        menu.findViewById(R.id.share).performClick();
        // The share reward of 20 coins is credited asynchronously, hence the wait rather than an
        // assert.
        waitUntil(() -> player.getCoins() == coins + 20);
        controller(menu).pause().resume();
        synced(menu);
        assertFalse(menu.findViewById(R.id.share).isEnabled());

        // Right drawer: the friends who play, as the server reports them.
        topbar.rightView.performClick();
        ListView list = (ListView) menu.findViewById(R.id.list_view);
        // Four rows: position 1 is Sam, 2 is Noah and 3 is the footer.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 4);
        View sam = list.getAdapter().getView(1, null, list), noah = list.getAdapter().getView(2, null, list);
        assertEquals("Sam Lee", ((TextView) sam.findViewById(R.id.name)).getText().toString());
        assertEquals(Player.Status.available, ((StatusCircle) sam.findViewById(R.id.status_circle)).getStatus());
        assertEquals(ConnectionQuality.good, ((SignalBars) sam.findViewById(R.id.signal_bars)).getState());
        assertEquals(View.VISIBLE, sam.findViewById(R.id.challenge).getVisibility());
        assertEquals(Player.Status.unavailable, ((StatusCircle) noah.findViewById(R.id.status_circle)).getStatus());
        assertEquals(ConnectionQuality.average, ((SignalBars) noah.findViewById(R.id.signal_bars)).getState());
        assertEquals(View.VISIBLE, noah.findViewById(R.id.message).getVisibility());
        assertEquals(View.INVISIBLE, noah.findViewById(R.id.challenge).getVisibility());
        assertTrue(visibleTexts(list.getAdapter().getView(3, null, list)).contains(menu.getString(R.string.footerMessage)));

        // The next periodic refresh finds the network unusable; the refresh button asks again.
        View message = menu.findViewById(R.id.badNetworkMessage), refresh = menu.findViewById(R.id.badNetworkRefresh);
        // Waits for the pending refresh, so the bad-network answer hits the periodic refresh
        // rather than this one.
        settle(); // the refresh the menu asked for on coming back has answered
        GameServer.badNetwork = true;
        try {
            // Advances the looper's clock 31 seconds so the periodic refresh comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            waitUntil(() -> message.getVisibility() == View.VISIBLE);
        } finally {
            GameServer.badNetwork = false;
        }
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(menu.getString(R.string.footerBadNetworkMessage), ((TextView) message).getText().toString());
        // With the network usable again, the button's new request brings the list back and hides
        // the message.
        refresh.performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, message.getVisibility());
    }
}
