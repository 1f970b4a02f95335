/*
 * Checks where the start screen sends the user and how first login, as a guest or through
 * Facebook, and later linking a guest fill the stored player. Every test goes through
 * MainActivity, sometimes after an earlier sign-in, and restart mimics a later launch by letting
 * pending answers land and rebuilding the event bus before starting again. Routing depends on the
 * stored player, the last sync time, the network the ConnectivityManager shadow reports and flags
 * set on GameServer or SimpleFacebook. Those static flags are put back in finally blocks, so a
 * failing test cannot leave them set for the next. Reflection reads the player the login screen
 * built, because the server may answer with a stored profile instead.
 */
package com.pelrenia.timequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.activities.FirstLoginActivity;
import com.pelrenia.timequiz.activities.MainActivity;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.GameEntity;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.GuestLoadingCover;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start screen's routing, the first login as guest or with Facebook, linking a guest. */
public class StartAndLoginTest extends AppTest {
    static GlobalState app() {
        // Robolectric's application is the app's own GlobalState.
        return (GlobalState) RuntimeEnvironment.getApplication();
    }

    /** Takes the screens of the earlier run off the event bus, as a new start of the app has none; the question loader stays. */
    void clearBus(Object... keep) throws Exception {
        // A new default bus drops every earlier subscriber, so the quiz loader must be registered
        // again or it would get no events; keep adds screens still in use, as the linking test
        // does with its menu.
        newEventBus();
        EventBus.getDefault().register(app().getQuizLoader());
        for (Object subscriber : keep) EventBus.getDefault().register(subscriber);
    }

    /** Starts the app again, as a user opening it later does, once the answers to the earlier run's requests are in. */
    Activity restart() throws Exception {
        // Order matters: earlier answers land and their main-thread callbacks run before the bus
        // is swapped, so none of them reaches the new run's screens.
        endRequests();
        shadowOf(Looper.getMainLooper()).idle();
        clearBus();
        return start(MainActivity.class);
    }

    /** Runs the 2 s of the loading screen and returns the screen it opens. */
    static Activity afterLoading(Activity main) {
        // Moves the clock past the loading screen's 2 s, then waits for the screen it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitForNext(main);
    }

    @Test
    public void startSyncsReturningUserThenOpensMenu() throws Exception {
        signInAsGuest(); // a new user lands on the first-login screen
        Player stale = app().getPlayer();
        // Makes the stored state older than the server's: profile version −1, 90 coins fewer and a
        // game entity at version 0.
        stale.profileVersion = -1;
        stale.decCoins(90);
        app().savePlayer(stale);
        app().saveGameEntity(ServerApi.gson.fromJson("{\"version\":\"0\"}", GameEntity.class));

        Activity main = restart();
        waitUntil(() -> "1".equals(app().getGameEntity().getVersion()));
        // The start took the server's newer data, bringing back the 100 coins and version 0.
        assertEquals(100, app().getPlayer().getCoins());
        assertEquals(0, app().getPlayer().profileVersion);
        // Nothing opens before the 2 s have run.
        assertNull(next(main));
        assertTrue(afterLoading(main) instanceof MenuActivity);
    }

    @Test
    public void updateRequiredDialogOpensStorePage() throws Exception {
        signInAsGuest();
        // A static flag on the server; finally sets it back.
        GameServer.updateRequired = true;
        try {
            Activity main = restart();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.UpdateRequiredMessage), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button opens the store page for the app's package.
            assertEquals("market://details?id=com.pelrenia.timequiz", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            GameServer.updateRequired = false;
        }
    }

    @Test
    public void offlineStartShowsNoInternetDialogWhoseRetryRoutesAgain() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.NoInternetAccessTitle), shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // still offline: asked again
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while offline raises a new dialog rather than showing the old one again.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertNull(next(main));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no stored player the route leads to first login.
        assertTrue(waitForNext(main) instanceof FirstLoginActivity);
    }

    @Test
    public void guestLoginStoresPlayerAndNextStartSkipsIt() throws Exception {
        Activity menu = signInAsGuest();
        assertTrue(menu instanceof MenuActivity);
        // A guest gets one of avatar1 to avatar9, and its picture is written under the files dir.
        assertTrue(app().getPlayer().picture.matches("avatar[1-9]"));
        assertTrue(new File(app().getFilesDir(), app().getPlayer().getPhotoPath()).length() > 0);
        assertTrue(app().getUserHash() != null && app().getGameEntity().getTrophies().size() > 0);
        assertTrue(!app().isNewUser() && !app().getPlayer().isFBLinked());

        // With the guest stored, the next start skips first login for the menu.
        assertTrue(afterLoading(restart()) instanceof MenuActivity);
    }

    @Test
    public void failedLoginTakesCoverAwaySoTheUserCanTryAgain() {
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(start(MainActivity.class));
        serverDown();
        first.onClickBtnGuest(null);
        // Answering no to the dialog the guest button raises lets the login go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();
        Dialog cover = ShadowDialog.getLatestDialog();
        waitUntil(() -> !cover.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertNull(next(first));
        // The toast carries the connection error, and the player stays new, so the buttons can be
        // used again.
        assertTrue(app().isNewUser());

        serverUp();
        first.onClickBtnGuest(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();
        assertTrue(waitForNext(first) instanceof MenuActivity);
    }

    @Test
    public void loginResultReachesARecreatedScreenBeforeItResumes() {
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).create(new Bundle()).start().get();
        // The screen is made from saved state and started but not resumed; the test passes as long
        // as this result is delivered without throwing.
        first.onActivityResult(64206, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void facebookLoginFillsPlayerDownloadsPicturesAndOpensMenu() throws Exception {
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(start(MainActivity.class));
        first.onClickBtnFacebook(null);
        assertTrue(waitForNext(first) instanceof MenuActivity);

        // The field is private, so it is read by reflection.
        java.lang.reflect.Field built = FirstLoginActivity.class.getDeclaredField("player");
        built.setAccessible(true);
        Player made = (Player) built.get(first); // as the app built it; the server may answer a stored profile

        // A Facebook player starts with 200 coins.
        assertEquals(200, made.getCoins());
        assertTrue(made.isFBLinked());
        assertEquals("Alex", made.firstName);
        assertEquals("21|", made.ageRange);
        assertEquals("Paris, France", made.location);
        assertEquals("100000000000001", app().getPlayer().fbId);
        assertTrue(app().getUserHash() != null && !app().isNewUser());
        assertTrue(new File(app().getFilesDir(), made.getPhotoPath()).length() > 0);
        assertTrue(new File(app().getFilesDir(), made.getCoverPath()).length() > 0);
    }

    @Test
    public void facebookProfileIsReloadedAtStartOnlyAfterFiveDays() throws Exception {
        signInWithFacebook();
        File photo = new File(app().getFilesDir(), app().getPlayer().getPhotoPath());
        // The two starts straddle the 5-day limit by a minute each way: just under it the deleted
        // photo stays gone, just over it the profile is reloaded, the photo comes back and the
        // sync time is set to now, within 1 s.
        long day = 24 * 3600 * 1000L;

        photo.delete();
        app().setLastSyncTime(System.currentTimeMillis() - 5 * day + 60000);
        assertTrue(afterLoading(restart()) instanceof MenuActivity);
        assertTrue(!photo.exists());

        app().setLastSyncTime(System.currentTimeMillis() - 5 * day - 60000);
        assertTrue(waitForNext(restart()) instanceof MenuActivity); // once the profile and pictures are in, no 2 s wait
        assertTrue(photo.exists());
        assertEquals(System.currentTimeMillis(), app().getLastSyncTime(), 1000);
    }

    @Test
    public void refusedPermissionShowsMessageAndStays() {
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(start(MainActivity.class));
        // A static switch that makes the login refuse this permission; finally clears it.
        SimpleFacebook.refusedPermission = Permission.EMAIL;
        try {
            first.onClickBtnFacebook(null);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("You didn't accept EMAIL permissions", ShadowToast.getTextOfLatestToast());
            assertNull(next(first));
            assertTrue(app().isNewUser());
        } finally {
            SimpleFacebook.refusedPermission = null;
        }
    }

    @Test
    public void linkingGuestFromBottomBarMakesFacebookPlayer() throws Exception {
        Activity menu = signInAsGuest();
        // The menu stays registered, as the link it starts reports back to it.
        clearBus(menu);
        String guestHash = app().getUserHash();
        File photo = new File(app().getFilesDir(), app().getPlayer().getPhotoPath());
        // With the avatar gone, the length check below shows the Facebook picture was downloaded.
        photo.delete(); // the guest's avatar
        menu.findViewById(R.id.bottombar_facebook).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestLoadingCover);
        Activity main = waitForNext(menu);
        assertTrue(main instanceof MainActivity);

        Player linked = app().getPlayer();
        assertTrue(linked.isFBLinked());
        assertEquals(130, linked.getCoins());
        assertEquals("100000000000001", linked.fbId);
        // The linked player keeps the guest's hash, so the account is the same one.
        assertEquals(guestHash, app().getUserHash());
        assertTrue(photo.length() > 0);

        Activity home = waitForNext(main);
        assertTrue(home.findViewById(R.id.bottombarChallenge) != null);
    }

    @Test
    public void failedLinkTakesCoverAway() {
        Activity menu = signInAsGuest();
        serverDown();
        menu.findViewById(R.id.bottombar_facebook).performClick();
        Dialog cover = ShadowDialog.getLatestDialog();
        // When the link fails, the cover closes and no screen opens.
        waitUntil(() -> !cover.isShowing());
        assertNull(next(menu));
    }

    @Test
    public void drawerAndFriendsFooterAlsoLink() {
        Activity menu = signInAsGuest();
        menu.findViewById(R.id.link).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestLoadingCover);
        android.app.Dialog fromDrawer = ShadowDialog.getLatestDialog();
        // Dismissed first, so the next check proves the footer raises a cover of its own.
        fromDrawer.dismiss();
        menu.findViewById(R.id.login_facebook).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestLoadingCover);
        assertNotSame(fromDrawer, ShadowDialog.getLatestDialog());
    }
}
