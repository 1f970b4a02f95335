package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.StoreActivity;
import com.pelrenia.timequiz.model.Player;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

public class PresenceTest extends AppTest {
    /** Status sent at sign-in, music across the app's screens, offline after 30 s in the background. */
    @Test
    public void presence() {
        addMusicTrack();
        MenuActivity menu = (MenuActivity) signInAsGuest();
        GlobalState app = menu.app;
        String hash = app.getUserHash();
        waitUntil(() -> GameServer.status(hash).startsWith("available "));
        assertTrue(app.backgroundMusic.isPlaying());

        // To another screen of the app: the music plays on.
        menu.startStore(null);
        ActivityController<StoreActivity> store = controller((StoreActivity) synced(next(menu)));
        assertTrue(app.backgroundMusic.isPlaying());

        // The app leaves the front: the music pauses; back within 30 s, the player is not reported offline.
        store.pause().stop();
        assertFalse(app.backgroundMusic.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        store.restart().start().resume();
        assertTrue(app.backgroundMusic.isPlaying());
        settle(); // its profile sync and the status it reports on coming back have answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotEquals(Player.Status.offline, app.getPlayer().getStatus());

        // Away for longer: reported offline.
        store.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitUntil(() -> GameServer.status(hash).startsWith("offline "));
        assertEquals(Player.Status.offline, app.getPlayer().getStatus());
    }

    /** A status change measures the ping three times, each one-way time averaged with the ones before, and sends both. */
    @Test
    public void statusChangeSendsMeasuredPing() throws Exception {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        String hash = menu.app.getUserHash();
        waitUntil(() -> GameServer.status(hash).startsWith("available "));
        long quiet = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > quiet); // the sign-in's last answers are in

        menu.app.getPlayer().setStatus(Player.Status.unavailable, hash);
        // The three pings are answered 100, 40 and 60 ms after they were sent: 50, then (20 + 50) / 2, then (30 + 35) / 2.
        for (long roundTrip : new long[]{100, 40, 60}) {
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(roundTrip));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> GameServer.status(hash).startsWith("unavailable "));
        assertEquals("unavailable 32", GameServer.status(hash));
        assertEquals(32, GlobalState.lastPing);
    }
}
