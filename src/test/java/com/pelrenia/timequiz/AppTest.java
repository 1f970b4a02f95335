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
import java.util.function.BooleanSupplier;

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
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(main);
        first.onClickBtnGuest(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();
        return waitForNext(first);
    }

    /** Starts the app as a new user, signs in with the Facebook stand-in's account and returns the menu it opens. */
    public static Activity signInWithFacebook() {
        FirstLoginActivity first = (FirstLoginActivity) waitForNext(Robolectric.buildActivity(MainActivity.class).setup().get());
        first.onClickBtnFacebook(null);
        return waitForNext(first);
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

    /** Starts the activity that the given one asked for, as Android would, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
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
