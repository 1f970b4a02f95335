package com.pelrenia.timequiz.multiplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.corundumstudio.socketio.SocketIOServer;
import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.AppTest;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.ConnectFailedEvent;
import com.pelrenia.timequiz.events.CountdownStartEvent;
import com.pelrenia.timequiz.events.ReadyEvent;
import com.pelrenia.timequiz.model.LeaderboardEntry;
import com.pelrenia.timequiz.model.QuestionData;

import gameserver.SocketRelay;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Matches against the robot and against a person through the server stand-in's relay. The app's
 * clock is Robolectric's and moves only as the test drives it; the match start and the next question wait on
 * java.util.Timer, in real time.
 */
public class MatchTest extends AppTest {
    static final String SAM = "100000000000002";
    static final int ICE = 0xCC21B1EF, GREY = 0xFF828282, GREEN = 0xFF1ABB9C;

    @After
    public void runFrames() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Moves the app's clock on by ms, in steps of 10 ms: with the frames paused (animations keep to the clock the
     * test drives), a frame must come before the main thread's next work can run.
     */
    static void idleFor(long ms) {
        for (long done = 0; done < ms; done += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
    }

    /** Runs the app, its clock going on with real time, until the condition holds (ten seconds at most). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            idleFor(20);
            Thread.sleep(20);
        }
    }

    /** The trimmed texts of the views with these ids, joined by "|". */
    static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(out.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText().toString().trim());
        return out.toString();
    }

    static String question(View root) {
        TextView text = root.findViewById(R.id.tvQuestion);
        return text == null ? null : text.getText().toString();
    }

    static boolean showing(MultiGameActivity multi, int index) {
        return multi.matchManager.questions.get(index).getQuestion().equals(question(multi.getWindow().getDecorView()));
    }

    static void answer(MultiGameActivity multi, int index, int choice) {
        QuestionData question = multi.matchManager.questions.get(index);
        find(multi.getWindow().getDecorView(), question.getChoices().get(choice)).performClick();
    }

    /** The colour a photo (or a time bar's progress layer) is tinted with; 0: none. */
    static int tint(Drawable drawable) {
        PorterDuffColorFilter filter = (PorterDuffColorFilter) drawable.getColorFilter();
        return filter == null ? 0 : filter.getColor();
    }

    static int tint(ImageView photo) {
        return tint(photo.getDrawable());
    }

    static int tint(ProgressBar bar) {
        return tint(((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(R.id.progress));
    }

    /** The time bar of the player (R.id.playerBar) or of the opponent (R.id.playerBar2). */
    static ProgressBar bar(View root, int barId) {
        return root.findViewById(barId).findViewById(R.id.progressBar);
    }

    /** Counts what the match posts on the event bus. */
    public static class Counter {
        public int ready, started, failed;

        public void onEvent(ReadyEvent event) {
            ready++;
        }

        public void onEvent(CountdownStartEvent event) {
            started++;
        }

        public void onEvent(ConnectFailedEvent event) {
            failed++;
        }
    }

    @Test
    public void matchAgainstTheRobot() throws Exception {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        menu.startMultiGame(null);
        MultiGameActivity multi = (MultiGameActivity) waitForNext(menu);
        ShadowChoreographer.setPaused(true);
        View root = multi.getWindow().getDecorView();
        Counter counter = new Counter();
        EventBus.getDefault().register(counter);
        find(root, "History").performClick();
        root.findViewById(R.id.start_game).performClick();

        // The matchmaking card: both players and their categories; synchronising, then ready.
        runUntil(() -> "Synchronising…".equals(texts(root, R.id.message)));
        LeaderboardEntry robot = multi.matchManager.oponent;
        assertTrue(multi.matchManager.isRobot);
        assertEquals(multi.player.username + "|1|EN|History", texts(root, R.id.fullname, R.id.level, R.id.country, R.id.categories));
        assertNotNull(((ImageView) root.findViewById(R.id.photo)).getDrawable());
        assertEquals(robot.name + "|" + robot.level + "|" + robot.country.toUpperCase() + "|History",
                texts(root, R.id.fullname2, R.id.level2, R.id.country2, R.id.categories2));
        assertEquals(multi.getResources().getIdentifier(robot.picture, "drawable", multi.getPackageName()),
                shadowOf(((ImageView) root.findViewById(R.id.photo2)).getDrawable()).getCreatedFromResId());
        runUntil(() -> "Ready!".equals(texts(root, R.id.message)));

        // The countdown 3, 2, 1, then the first question: the ready message and the start come once.
        runUntil(() -> counter.started > 0);
        StringBuilder countdown = new StringBuilder(" ");
        while (root.findViewById(R.id.playerBar) == null) {
            idleFor(100);
            TextView shown = root.findViewById(R.id.countdown);
            if (shown != null && countdown.charAt(countdown.length() - 1) != shown.getText().charAt(0)) countdown.append(shown.getText());
        }
        assertEquals(" 321", countdown.toString());
        runUntil(() -> question(root) != null);
        assertTrue(showing(multi, 0));
        assertEquals(1, counter.ready);
        assertEquals(1, counter.started);
        ProgressBar playerBar = bar(root, R.id.playerBar), opponentBar = bar(root, R.id.playerBar2);
        ImageView playerPhoto = root.findViewById(R.id.photo), opponentPhoto = root.findViewById(R.id.photo2);
        assertEquals(60000, playerBar.getMax());
        assertEquals(60000, opponentBar.getMax());

        // Question 1: the freeze shows ice on the robot's photo for 5 s and holds its answer back; a right
        // answer gives time back.
        idleFor(2000);
        root.findViewById(R.id.bonus2).performClick();
        assertEquals(90, multi.player.getCoins());
        idleFor(200);
        assertEquals(ICE, tint(opponentPhoto));
        int before = playerBar.getProgress();
        answer(multi, 0, 0);
        idleFor(4700);
        assertTrue(playerBar.getProgress() > before);
        assertEquals(ICE, tint(opponentPhoto));
        assertEquals(0, tint(opponentBar));
        // Thawed; the robot has answered within its 3 to 8 s (its bar marked right or wrong); both have
        // answered, so the next question comes.
        idleFor(4000);
        assertEquals(0, tint(opponentPhoto) >>> 24);
        assertTrue(tint(opponentBar) == GREEN || tint(opponentBar) == GREY);
        runUntil(() -> showing(multi, 1));
        // The app goes behind and comes back, twice: the match goes on.
        for (int i = 0; i < 2; i++) {
            controller(multi).pause().stop().restart().resume();
            runUntil(() -> multi.loadingDialog == null); // the sync that a screen runs on coming back
        }

        // Question 2: a wrong answer marks the player's bar.
        idleFor(2000);
        answer(multi, 1, 1);
        idleFor(1000);
        assertEquals(GREY, tint(playerBar));
        idleFor(8000);
        runUntil(() -> showing(multi, 2));

        // Question 3: 50/50 takes two of the four choices away.
        idleFor(2000);
        root.findViewById(R.id.bonus1).performClick();
        assertEquals(85, multi.player.getCoins());
        int dimmed = 0;
        for (String choice : multi.matchManager.questions.get(2).getChoices())
            if (shadowOf(find(root, choice).getBackground()).getCreatedFromResId() == R.drawable.answer_hint_wrong_long) dimmed++;
        assertEquals(2, dimmed);

        // The player's time runs down: the low-time tint below 30 %, then the end at 0 and the result.
        while (playerBar.getProgress() > 17000) idleFor(1000);
        assertEquals(0xFF5C5C, tint(playerPhoto) & 0xFFFFFF);
        assertTrue(tint(playerPhoto) >>> 24 > 0);
        for (int i = 0; i < 25 && shadowOf(multi).peekNextStartedActivity() == null; i++) idleFor(1000);
        View result = next(multi).getWindow().getDecorView();
        assertEquals("You lost!|" + robot.name + "|" + robot.level, texts(result, R.id.res_msg, R.id.fullname2, R.id.level2));
    }

    /** The other person: a client of the relay whose clock runs 5 s ahead of the app's; it answers pings, keeps what it gets and tells its time left twice a second. */
    static class Person {
        final Socket socket;
        final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        volatile long left = 60000;
        volatile boolean gone;

        Person(String room) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = false;
            socket = IO.socket("http://127.0.0.1:" + SocketRelay.port(), options);
            for (String event : new String[]{"start", "stateUpdate", "periodicUpdate", "nextQuestion", "bonus", "bonusAck", "end"})
                socket.on(event, args -> received.add(new Object[]{event, args[0]}));
            socket.on("ping", args -> send("pong", 0, ""));
            socket.connect();
            socket.emit("joinRoom", new JSONObject().put("gameId", room));
            Thread updates = new Thread(() -> {
                while (!gone) {
                    if (socket.connected()) send("periodicUpdate", left, "");
                    try { Thread.sleep(500); } catch (InterruptedException e) { return; }
                }
            });
            updates.setDaemon(true);
            updates.start();
        }

        void leave() {
            gone = true;
            socket.close();
        }

        static long clock() {
            return SystemClock.elapsedRealtime() + 5000;
        }

        void send(String event, long progress, String data) {
            try {
                socket.emit(event, new JSONObject().put("time", clock()).put("progress", progress).put("data", data));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** Runs the app until this person gets the event; returns its message. */
        JSONObject next(String event) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                idleFor(20);
                Object[] got = received.poll(20, TimeUnit.MILLISECONDS);
                if (got != null && got[0].equals(event)) return (JSONObject) got[1];
            }
            throw new AssertionError("no " + event);
        }
    }

    static Field relayField() throws Exception {
        SocketRelay.port();
        Field server = SocketRelay.class.getDeclaredField("server");
        server.setAccessible(true);
        return server;
    }

    /** Opens a match against Sam as an accepted challenge does, picks History and runs it until the app is in the relay's room. */
    static MultiGameActivity matchAgainstSam(Counter counter) throws Exception {
        Activity menu = signInAsGuest();
        Intent intent = new Intent(menu, MultiGameActivity.class).putExtra("againstDeterminedFriend", SAM).putExtra("opName", "Sam Lee");
        MultiGameActivity multi = Robolectric.buildActivity(MultiGameActivity.class, intent).setup().get();
        ShadowChoreographer.setPaused(true);
        EventBus.getDefault().register(counter);
        View root = multi.getWindow().getDecorView();
        find(root, "History").performClick();
        root.findViewById(R.id.start_game).performClick();
        joined(multi);
        return multi;
    }

    static void joined(MultiGameActivity multi) throws Exception {
        SocketIOServer relay = (SocketIOServer) relayField().get(null);
        runUntil(() -> multi.matchManager != null && relay.getRoomOperations(multi.matchManager.room).getClients().size() == 1);
    }

    @Test
    public void matchAgainstAPerson() throws Exception {
        MultiGameActivity multi = matchAgainstSam(new Counter());
        View root = multi.getWindow().getDecorView();
        assertEquals("Sam Lee|4|GB|History", texts(root, R.id.fullname2, R.id.level2, R.id.country2, R.id.categories2));
        Person sam = new Person(multi.matchManager.room);

        // Clock sync by ping: the app takes over Sam's clock and sends it the start, a second ahead; both
        // start then, with the whole time.
        JSONObject start = sam.next("start");
        assertEquals(Person.clock() + 1000, Long.parseLong(start.getString("data")), 200);
        runUntil(() -> "Ready!".equals(texts(root, R.id.message)));
        runUntil(() -> "3".equals(texts(root, R.id.countdown)));
        assertEquals(60000, sam.next("periodicUpdate").getLong("progress"));
        idleFor(3200);
        runUntil(() -> question(root) != null);
        assertTrue(showing(multi, 0));
        ProgressBar playerBar = bar(root, R.id.playerBar), opponentBar = bar(root, R.id.playerBar2);
        ImageView playerPhoto = root.findViewById(R.id.photo), opponentPhoto = root.findViewById(R.id.photo2);

        // Periodic updates: Sam's time left shows on its bar; the app's goes to Sam.
        sam.left = 50000;
        runUntil(() -> Math.abs(opponentBar.getProgress() - 50000) < 500);
        sam.received.clear();
        assertEquals(playerBar.getProgress(), sam.next("periodicUpdate").getLong("progress"), 1500);

        // Freeze both ways: ice for 5 s on the frozen side.
        idleFor(2000);
        root.findViewById(R.id.bonus2).performClick();
        assertEquals("bonusFreeze", sam.next("bonus").getString("data"));
        sam.send("bonusAck", 0, "bonusFreeze");
        runUntil(() -> tint(opponentPhoto) == ICE);
        sam.send("bonus", 0, "bonusFreeze");
        assertEquals("bonusFreeze", sam.next("bonusAck").getString("data"));
        runUntil(() -> tint(playerPhoto) == ICE);
        assertEquals(multi.getString(R.string.ToastFreeze), ShadowToast.getTextOfLatestToast());
        idleFor(5100);
        assertEquals(0, tint(playerPhoto) >>> 24);
        assertEquals(0, tint(opponentPhoto) >>> 24);

        // The app answers, then Sam (wrong): the app, having seen both, sends the next question's time in
        // Sam's clock, 3 s ahead, and both move on then.
        answer(multi, 0, 0);
        assertEquals("1", sam.next("stateUpdate").getString("data"));
        sam.send("stateUpdate", 45000, "0");
        assertEquals(Person.clock() + 3000, Long.parseLong(sam.next("nextQuestion").getString("data")), 200);
        idleFor(900);
        assertEquals(GREY, tint(opponentBar));
        runUntil(() -> showing(multi, 1));

        // Sam answers first, then the app: now Sam sends the time of the next question.
        sam.send("stateUpdate", 47000, "1");
        idleFor(2000);
        answer(multi, 1, 0);
        assertEquals("1", sam.next("stateUpdate").getString("data"));
        sam.send("nextQuestion", 47000, Long.toString(Person.clock() + 3000));
        runUntil(() -> showing(multi, 2));

        // A next question whose time has already passed when it arrives moves on at once.
        sam.send("stateUpdate", 55000, "1");
        runUntil(() -> opponentBar.getProgress() > 53000); // Sam's answer is in
        idleFor(2000);
        answer(multi, 2, 0);
        assertEquals("1", sam.next("stateUpdate").getString("data"));
        sam.send("nextQuestion", 55000, Long.toString(Person.clock() - 300));
        runUntil(() -> showing(multi, 3));

        // The app's time runs out: its end, under its name, goes to both players, and it shows the result.
        for (int i = 0; i < 40 && playerBar.getProgress() > 0; i++) {
            sam.send("periodicUpdate", 47000, "");
            Thread.sleep(50);
            idleFor(2000);
        }
        runUntil(() -> shadowOf(multi).peekNextStartedActivity() != null);
        assertEquals(multi.player.username, sam.next("end").getString("data"));
        View result = next(multi).getWindow().getDecorView();
        assertEquals("You lost!|Sam Lee", texts(result, R.id.res_msg, R.id.fullname2));
        sam.leave();
    }

    @Test
    public void connectionFailuresAndOpponentLeaving() throws Exception {
        Counter counter = new Counter();
        MultiGameActivity multi = matchAgainstSam(counter);
        View root = multi.getWindow().getDecorView();
        Field relay = relayField();
        try {
            // The relay goes away: a dropped connection shows error 2.
            ((SocketIOServer) relay.get(null)).stop();
            runUntil(() -> "Connection error 2".equals(texts(root, R.id.message)));
            assertEquals("Retry", texts(root, R.id.cancel));
            // Retry with the relay still gone: the failed connection is tried three more times, then error 1.
            root.findViewById(R.id.cancel).performClick();
            runUntil(() -> "Connection error 1".equals(texts(root, R.id.message)));
            assertEquals(4, counter.failed);
        } finally {
            relay.set(null, null);
        }
        // Retry with a new relay: the matchmaking starts again; Sam leaves during the countdown, which ends
        // the match as a win by abandon.
        root.findViewById(R.id.cancel).performClick();
        assertEquals("Searching for an opponent…", texts(root, R.id.message));
        joined(multi);
        Person sam = new Person(multi.matchManager.room);
        sam.next("start");
        runUntil(() -> "3".equals(texts(root, R.id.countdown)));
        sam.leave();
        runUntil(() -> multi.exitRequested);
        idleFor(3200);
        runUntil(() -> shadowOf(multi).peekNextStartedActivity() != null);
        Activity result = next(multi);
        assertEquals("Sam gave up, you win!", texts(result.getWindow().getDecorView(), R.id.res_msg));

        // A rematch gets a room of its own: the app's socket of the match before, still connected, is not in it.
        result.findViewById(R.id.btnReplay).performClick();
        MultiGameActivity again = (MultiGameActivity) next(result);
        View againRoot = again.getWindow().getDecorView();
        joined(again); // the same categories: straight to the matchmaking
        assertNotEquals(multi.matchManager.room, again.matchManager.room);
        Person samAgain = new Person(again.matchManager.room);
        samAgain.next("start");
        runUntil(() -> "Ready!".equals(texts(againRoot, R.id.message)));
        samAgain.leave();
    }
}
