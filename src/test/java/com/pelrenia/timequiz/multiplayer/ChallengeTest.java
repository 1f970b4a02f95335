package com.pelrenia.timequiz.multiplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.PushRegistration;
import com.pelrenia.timequiz.AppTest;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.views.DefyDialog;
import com.pelrenia.timequiz.views.Topbar;

import gameserver.GameServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Challenging a friend, and receiving a challenge by push. */
public class ChallengeTest extends AppTest {
    static final String SAM = "100000000000002", KIM = "100000000000009";

    /** The pushes the server sends: {token, message}. The test hands them to the app as the push service would. */
    final BlockingQueue<Object[]> pushes = new LinkedBlockingQueue<>();

    @Before
    public void catchPushes() {
        GameServer.push = (token, message) -> pushes.add(new Object[]{token, message});
    }

    @After
    public void releasePushes() throws Exception {
        GameServer.push = null;
        status("seed-" + SAM, "available");
    }

    Object[] nextPush() throws InterruptedException {
        Object[] push = pushes.poll(5, TimeUnit.SECONDS);
        assertNotNull("no push", push);
        return push;
    }

    /** Hands a push message to the app as the push service does: a broadcast to its PushReceiver. */
    @SuppressWarnings("unchecked")
    static void deliver(Object[] push, Context context) {
        Intent intent = new Intent("com.pelrenia.timequiz.PUSH").setPackage(context.getPackageName());
        for (Map.Entry<String, String> extra : ((Map<String, String>) push[1]).entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        context.sendBroadcast(intent);
        MatchTest.idleFor(10);
    }

    /** A request to the server stand-in from another device. */
    static JSONObject post(String path, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://www.game-server.example:999" + path).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The status a player's device reports to the server. */
    static void status(String hash, String status) throws Exception {
        post("/player/updatestatus", "hash", hash, "status", "{\"userStatus\":\"" + status + "\",\"userPing\":80}");
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Clicks the challenge button of the friend in the first row of the friends list (Sam) and returns the waiting cover. */
    static Dialog challengeSam(MenuActivity menu, ListView list) {
        list.getAdapter().getView(1, null, list).findViewById(R.id.challenge).performClick();
        assertTrue(menu.dialog.isShowing());
        return menu.dialog;
    }

    @Test
    public void challengingAFriend() throws Exception {
        MenuActivity menu = (MenuActivity) signInWithFacebook();
        ((Topbar) menu.findViewById(R.id.topbar)).rightView.performClick();
        ListView list = menu.findViewById(R.id.list_view);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 4);

        // Sam went into another match meanwhile: the server turns the challenge down, the cover says so and closes.
        status("seed-" + SAM, "unavailable");
        Dialog cover = challengeSam(menu, list);
        waitUntil(() -> "Sam Lee turned down your challenge.".equals(message(cover)));
        MatchTest.idleFor(3000);
        assertFalse(cover.isShowing());
        status("seed-" + SAM, "available");

        // Sam gets the challenge, but no answer comes within the popup time.
        Dialog unanswered = challengeSam(menu, list);
        waitUntil(() -> "Waiting for Sam Lee to answer…".equals(message(unanswered)));
        MatchTest.idleFor(30000);
        assertEquals("Sam Lee did not answer.", message(unanswered));
        MatchTest.idleFor(3000);
        assertFalse(unanswered.isShowing());
        nextPush();

        // Sam accepts: the answer comes by push, and the match against Sam opens.
        Dialog accepted = challengeSam(menu, list);
        waitUntil(() -> "Waiting for Sam Lee to answer…".equals(message(accepted)));
        Object[] answer = nextPush();
        assertEquals(PushRegistration.register(menu, "timequiz"), answer[0]);
        deliver(answer, menu);
        assertEquals("Sam accepted your challenge!", message(accepted));
        MatchTest.idleFor(3000);
        assertFalse(accepted.isShowing());
        // The match against Sam: its card shows Sam and, between Facebook players, the wins of each.
        MultiGameActivity multi = (MultiGameActivity) next(menu);
        assertEquals(SAM, multi.againstFriendId);
        View root = multi.getWindow().getDecorView();
        assertEquals("A match against Sam Lee: pick the categories.", MatchTest.texts(root, R.id.message));
        find(root, "History").performClick();
        root.findViewById(R.id.start_game).performClick();
        MatchTest.joined(multi);
        assertEquals("Sam Lee|0|0", MatchTest.texts(root, R.id.fullname2, R.id.victory_counter, R.id.victory_counter2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.victory_counter).getVisibility());
        multi.matchController.cancelTimers();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void receivingAChallenge() throws Exception {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        String hash = menu.app.getUserHash();
        // Kim, on another device, plays too and gets pushes.
        String kim = post("/player/login", "data", "{\"fbId\":\"" + KIM + "\"}", "profile", "{\"fbId\":\"" + KIM
                + "\",\"firstName\":\"Kim\",\"lastName\":\"Park\",\"picture\":\"http://www.game-server.example:999/img/kim.png\"}")
                .getJSONObject("data").getString("hash");
        post("/player/pushtoken", "hash", kim, "token", "kim-token");

        // The app in front: the challenge, pushed to the token the app registered, shows the dialog.
        GameServer.challenge(KIM, hash);
        Object[] push = nextPush();
        assertEquals(PushRegistration.register(menu, "timequiz"), push[0]);
        deliver(push, menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DefyDialog && dialog.isShowing());
        assertEquals("Kim Park challenges you!", message(dialog));
        // One at a time: Sam's challenge meanwhile changes nothing.
        GameServer.challenge(SAM, hash);
        deliver(nextPush(), menu);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Kim Park challenges you!", message(dialog));
        // Refuse: the server hears no and tells Kim.
        dialog.findViewById(R.id.popup_no).performClick();
        assertFalse(dialog.isShowing());
        Object[] no = nextPush();
        assertEquals("kim-token", no[0]);
        assertEquals("false", ((Map<?, ?>) no[1]).get("accepted"));

        // Back refuses too.
        GameServer.challenge(KIM, hash);
        deliver(nextPush(), menu);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        second.onBackPressed();
        MatchTest.idleFor(10);
        assertFalse(second.isShowing());
        assertEquals("false", ((Map<?, ?>) nextPush()[1]).get("accepted"));

        // Unanswered, the dialog goes after the popup time.
        GameServer.challenge(KIM, hash);
        deliver(nextPush(), menu);
        Dialog third = ShadowDialog.getLatestDialog();
        assertTrue(third.isShowing());
        MatchTest.idleFor(30000);
        assertFalse(third.isShowing());

        // A request the push service delivers a minute late (it expires after 60 s) is refused, with no dialog.
        GameServer.challenge(KIM, hash);
        Object[] late = nextPush();
        ((Map<String, String>) late[1]).put("sentTime", Long.toString(System.currentTimeMillis() - 61000));
        deliver(late, menu);
        assertSame(third, ShadowDialog.getLatestDialog());
        assertEquals("false", ((Map<?, ?>) nextPush()[1]).get("accepted"));
        // The next challenge, from Sam after Kim's went unanswered, is Sam's.
        GameServer.challenge(SAM, hash);
        deliver(nextPush(), menu);
        assertEquals("Sam Lee challenges you!", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();

        // Accept: the server hears yes, and the match against Kim opens.
        GameServer.challenge(KIM, hash);
        deliver(nextPush(), menu);
        Dialog fourth = ShadowDialog.getLatestDialog();
        fourth.findViewById(R.id.popup_yes).performClick();
        assertFalse(fourth.isShowing());
        assertEquals("true", ((Map<?, ?>) nextPush()[1]).get("accepted"));
        Intent match = shadowOf(menu).getNextStartedActivity();
        assertEquals(MultiGameActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(KIM, match.getStringExtra("againstDeterminedFriend"));
        assertEquals("Kim Park", match.getStringExtra("opName"));

        // The app behind: a notification with Kim's picture; a tap opens the menu.
        controller(menu).pause().stop();
        assertFalse(menu.app.appInForeground);
        GameServer.challenge(KIM, hash);
        deliver(nextPush(), menu);
        NotificationManager manager = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(manager).getNotification(123) != null);
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals("Kim Park challenges you!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertEquals(MenuActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A challenge accepted from its notification once it has expired: the match screen closes, Kim hears nothing.
        Intent expired = new Intent(menu, MultiGameActivity.class).putExtra("acceptFromNotification", true)
                .putExtra("sentTime", System.currentTimeMillis() - 61000).putExtra("againstDeterminedFriend", KIM);
        assertTrue(Robolectric.buildActivity(MultiGameActivity.class, expired).setup().get().isFinishing());
        assertNull(pushes.poll(1, TimeUnit.SECONDS));
    }
}
