package com.pelrenia.timequiz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.loopj.android.http.AsyncHttpClient;
import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.activities.FirstLoginActivity;
import com.pelrenia.timequiz.activities.MainActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helpers: the game-server stand-in behind the JVM's proxy setting, and the way Android moves between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() {
        int port = GameServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** As when the server can't be reached: its names point at a closed port of this machine, until serverUp. */
    public static void serverDown() {
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void serverUp() {
        startServer();
    }

    /**
     * Each test starts with a new event bus, as each start of the app does: dropped after each test, since
     * the next test's application (whose question loader registers on the bus) is made before any @Before.
     */
    @After
    public void newEventBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the app as a new user, signs in as a guest and returns the menu it opens. */
    public static Activity signInAsGuest() {
        Activity main = start(MainActivity.class);
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(main);
        first.onClickBtnGuest(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();
        return synced(waitForNext(first));
    }

    /** Starts the app as a new user, signs in with the Facebook stand-in's account and returns the menu it opens. */
    public static Activity signInWithFacebook() {
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(start(MainActivity.class));
        first.onClickBtnFacebook(null);
        return synced(waitForNext(first));
    }

    /** Waits until the profile sync that a screen runs when it comes to the front has answered. */
    public static Activity synced(Activity screen) {
        waitUntil(() -> ((BaseActivity) screen).loadingDialog == null);
        return screen;
    }

    /** Runs the looper for half a second of real time, as passes between a person's actions: the answers under way come in. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Lets Robolectric's media player load and play the app's music track. */
    public static void addMusicTrack() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pelrenia.timequiz/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts an activity as Android does and keeps its controller, so that leaving it pauses and stops it. */
    public static <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as Android would, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<?> previous = controllers.get(from);
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            if (previous != null) {
                previous.stop();
                if (from.isFinishing()) previous.destroy();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @After
    public void forgetControllers() {
        controllers.clear();
    }

    /**
     * Lets the requests still under way end before Robolectric clears the looper, so that their answers die with
     * this test, as with the app's process, instead of reaching the next test's screens.
     */
    @After
    public void endRequests() throws Exception {
        java.lang.reflect.Field field = AsyncHttpClient.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 10000;
        Thread.sleep(20); // a request sent a moment ago counts once a thread has taken it up
        while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
    }

    /** The controller of an activity that next started, to pause, stop or resume it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        return (ActivityController<T>) controllers.get(activity);
    }

    /** Runs the looper until the activity asks for another screen, then starts it. */
    public static Activity waitForNext(Activity from) {
        Activity[] started = new Activity[1];
        waitUntil(() -> (started[0] = next(from)) != null);
        return started[0];
    }

    /** The first shown text view under a view with this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the visible text views under a view, one a line. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(visibleTexts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
