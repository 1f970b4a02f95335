/*
 * Plays solo rounds and checks the timer bar, the four bonuses, the coin balance and the result
 * the round ends with. The right answer of a shown question is looked up in the server's question
 * bank, read from the test classpath, where the first choice of each entry is the right one. Time
 * moves only when idleFor advances the main looper's clock, and once ShadowChoreographer is
 * paused, animation frames follow that clock too, so time bar readings can be predicted to within
 * 60 ms. askForRound signs in a guest and starts a round on all categories; startRound builds on
 * it and returns once the first question's choices are clickable.
 */
package com.pelrenia.timequiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.ResultActivity;
import com.pelrenia.timequiz.activities.SoloGameActivity;
import com.pelrenia.timequiz.model.Player;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SoloGameTest extends AppTest {
    /** The questions of the server stand-in's bank, by their text. */
    static Map<String, JsonObject> bank() throws Exception {
        Map<String, JsonObject> bank = new HashMap<>();
        // Entries are keyed by question text, so two entries with the same text keep only the
        // last; the file is parsed again on each call.
        for (JsonElement q : JsonParser.parseReader(new InputStreamReader(SoloGameTest.class.getResourceAsStream("/gameserver/questions.json"), "UTF-8")).getAsJsonArray())
            bank.put(q.getAsJsonObject().get("question").getAsString(), q.getAsJsonObject());
        return bank;
    }

    static void idleFor(long ms) {
        // Runs every task that falls due within ms of clock, including the screen's timers; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The name of the drawable a view's background was made from, without the "_long" of the wide variants. */
    static String background(View view) {
        // Works only for a background Robolectric can trace to a resource id, e.g.
        // answer_right_long comes out as answer_right.
        return view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId()).replace("_long", "");
    }

    /** The choice of the question shown that the bank gives as right. */
    static View rightChoice(View root) throws Exception {
        String question = ((TextView) root.findViewById(R.id.tvQuestion)).getText().toString();
        // find looks a view up by its shown text; it returns null while the choices are still
        // hidden.
        return find(root, bank().get(question).getAsJsonArray("choices").get(0).getAsString());
    }

    /** A guest's round on all categories, just asked for. */
    static SoloGameActivity askForRound() {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        menu.startSoloGame(null);
        SoloGameActivity solo = (SoloGameActivity) waitForNext(menu);
        // With no category picked, the button starts a round on all of them.
        solo.findViewById(R.id.start_game).performClick();
        return solo;
    }

    /** A guest's round on all categories, once its first question's choices show. */
    static SoloGameActivity startRound() {
        SoloGameActivity solo = askForRound();
        // Each poll moves the clock 100 ms, so the loading and countdown timers run while the
        // questions come in in real time.
        waitUntil(() -> {
            idleFor(100);
            return solo.findViewById(R.id.tvQuestion) != null;
        });
        // Choices show 2 s after their question, so the round is returned with them clickable.
        idleFor(2000);
        return solo;
    }

    @Test
    public void boostEndsAfterTwentySecondsAlsoOverAStop() throws Exception {
        SoloGameActivity solo = startRound();
        View root = solo.getWindow().getDecorView();
        // From here animation frames run only with the clock.
        ShadowChoreographer.setPaused(true);
        // The boost is bought before the stop; 21 s of clock after the resume must end it, though
        // part of its time passed while the screen was stopped.
        root.findViewById(R.id.bonus3).performClick();
        controller(solo).pause().stop().restart().resume();
        idleFor(21000);
        ProgressBar time = root.findViewById(R.id.progress_bar);
        int before = time.getProgress();
        rightChoice(root).performClick();
        idleFor(1000);
        // With the boost over, a right answer adds 2000 ms, not 4000, and 1000 ms of countdown
        // follow: before + 1000, within 60.
        assertEquals(before + 2000 - 1000, time.getProgress(), 60);
    }

    @Test
    public void roundStartsAlsoWhenItsPicturesFail() throws Exception {
        SoloGameActivity solo = askForRound();
        endRequests(); // the questions are in, their pictures not yet asked for
        // From here every request fails, so the pictures can never load.
        serverDown();
        View root = solo.getWindow().getDecorView();
        waitUntil(() -> {
            idleFor(100);
            // The countdown showing 3 means the round went on without its pictures.
            return visibleTexts(root).equals("3\n");
        });
    }

    @Test
    public void soloGame() throws Exception {
        MenuActivity menu = (MenuActivity) signInAsGuest();
        Player player = GlobalState.getInstance().getPlayer();
        // The loading card shows the player's first and last name on one line, as the text check
        // below expects.
        player.firstName = "Ann";
        player.lastName = "Lee";
        menu.startSoloGame(null);
        SoloGameActivity solo = (SoloGameActivity) waitForNext(menu);
        View root = solo.getWindow().getDecorView();

        // category picker: each a toggle; History and Geography chosen
        TextView start = root.findViewById(R.id.start_game);
        assertEquals("All categories", start.getText().toString());
        find(root, "Science").performClick();
        assertEquals("Start", start.getText().toString());
        find(root, "Science").performClick();
        assertEquals("All categories", start.getText().toString());
        find(root, "History").performClick();
        find(root, "Geography").performClick();
        start.performClick();
        // the loading card is read as it opens: the first frame that the looper then lays out takes long
        // enough here for the questions and their first pictures to come in and the card to go
        assertEquals("Ann Lee\n1\nHistory\nGeography\n\n", visibleTexts(root));
        // Runs what is already due without moving the clock.
        idleFor(0);

        // questions arrive and are deciphered, then the countdown
        waitUntil(() -> {
            idleFor(100);
            return visibleTexts(root).equals("3\n");
        });
        // The countdown steps down once a second.
        idleFor(1000);
        assertEquals("2\n", visibleTexts(root));
        idleFor(1000);
        assertEquals("1\n", visibleTexts(root));
        // After 1 the first question shows, while its choices still lag 2 s, as the loop checks.
        idleFor(2000);

        ShadowChoreographer.setPaused(true);  // animation frames come with the clock, not ahead of it
        Map<String, JsonObject> bank = bank();
        ProgressBar time = root.findViewById(R.id.progress_bar);
        // The coin balance is the right view of the top bar.
        TextView coins = (TextView) ((com.pelrenia.timequiz.views.Topbar) root.findViewById(R.id.topbar)).rightView;
        TextView score = root.findViewById(R.id.score);
        List<String> types = new ArrayList<>();
        int rights = 0;
        Intent result = null;
        // The loop runs until the screen starts another activity, the result screen, and n counts
        // the questions shown.
        for (int n = 0; (result = shadowOf(solo).getNextStartedActivity()) == null; n++) {
            TextView question = root.findViewById(R.id.tvQuestion);
            JsonObject q = bank.get(question.getText().toString());
            List<String> choices = new ArrayList<>();
            q.getAsJsonArray("choices").forEach(c -> choices.add(c.getAsString()));
            View right = find(root, choices.get(0));
            assertNull(right);  // choices come after 2 s
            idleFor(2000);
            // The round can end within these 2 s; continue then reaches the loop test, which takes
            // the started intent that peek left in place.
            if (shadowOf(solo).peekNextStartedActivity() != null) continue;
            right = find(root, choices.get(0));
            View wrong = find(root, choices.get(1));
            // the fragment of its type: as many answers, and an image or none
            ViewGroup fragment = (ViewGroup) root.findViewById(R.id.flQuestion);
            // The question's layout holds one view per choice plus one other child, or two with an
            // image; the type labels a failure.
            assertEquals(q.get("type").getAsString(), choices.size(), ((ViewGroup) fragment.getChildAt(0)).getChildCount() - (q.has("image") ? 2 : 1));
            ImageView image = fragment.findViewById(R.id.ivQuestion);
            assertEquals(q.has("image"), image != null && image.getDrawable() != null);
            types.add(q.get("type").getAsString());
            View pass = root.findViewById(R.id.bonus1), fifty = root.findViewById(R.id.bonus2);
            View boost = root.findViewById(R.id.bonus3), answer = root.findViewById(R.id.bonus4);
            // Worked: each pass of the loop moves the clock 4 s, so the boost bought at question 1
            // covers questions 1 to 5.
            int before = time.getProgress(), added = n <= 5 ? 4000 : 2000;  // the boost of question 1 lasts 20 s
            if (n == 0) {
                // Back asks whether to quit
                solo.onBackPressed();
                Dialog quit = ShadowDialog.getLatestDialog();
                assertTrue(quit.isShowing());
                quit.findViewById(R.id.popup_no).performClick();
                assertFalse(quit.isShowing());
                // 3 s passed while the dialog was handled, so the bar is read again before the
                // wrong click.
                idleFor(3000);
                before = time.getProgress();
                wrong.performClick();
                assertEquals("answer_wrong", background(wrong));
                assertEquals("answer_right", background(right));
                // A wrong answer marks itself wrong, reveals the right one and adds no time.
                added = 0;
            } else if (n == 1) {
                boost.performClick();
                // The boost costs 10 of the guest's 100 coins.
                assertEquals("90", coins.getText().toString());
                assertEquals("Boost: right answers give twice the time", ShadowToast.getTextOfLatestToast());
            } else if (n == 2) {
                assertEquals(4, choices.size());
                fifty.performClick();
                assertEquals("answer_hint_wrong", background(find(root, choices.get(1))));
                assertEquals("answer_hint_wrong", background(find(root, choices.get(2))));
                answer.performClick();
                assertEquals("answer_hint_right", background(right));
                fifty.performClick();  // once a question
                // Both hints together take 90 down to 82, and the second 50/50 on the same
                // question charges nothing.
                assertEquals("82", coins.getText().toString());
            } else if (n == 3) {
                pass.performClick();
                assertEquals("80", coins.getText().toString());
                assertEquals("answer_right", background(right));
                // A pass costs 2 coins and reveals the right answer, but adds no time and no
                // point.
                added = 0;
            } else if (n == 4) {
                // Down to 1 coin, below the 2 a pass costs.
                player.decCoins(79);
                pass.performClick();
                assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());
                assertEquals(1, player.getCoins());
                idleFor(100);
                // After 100 ms the refused button has moved off its resting X, an animation that
                // runs on the paused choreographer's clock.
                assertNotEquals(0f, pass.getTranslationX());
                // The 100 ms just run count against the bar, so it is read again.
                before = time.getProgress();
            }
            if (added > 0) {
                right.performClick();
                assertEquals("answer_right", background(right));
                // Each right answer adds one point to the shown score.
                assertEquals(String.valueOf(++rights), score.getText().toString());
            }
            idleFor(1000);
            // The answer's time lands at once, then 1000 ms of countdown: before + added − 1000,
            // within 60 ms.
            assertEquals("question " + n, before + added - 1000, time.getProgress(), 60);
            idleFor(1000);
            Thread.sleep(50);  // more questions arrive in real time
        }
        // All six question types came up during the round.
        assertEquals(6, new HashSet<>(types).size());
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ContentValues values = result.getParcelableExtra("com.pelrenia.timequiz.result");
        assertEquals("SOLO", values.getAsString("game_type"));
        // more than the first 25 questions; each answer counted, and the open one at the end
        assertTrue(types.size() > 25);
        // The question still open when time ran out counts as one more answer.
        assertEquals(types.size() + 1, (int) values.getAsInteger("total_answer_count"));
        assertEquals(rights, (int) values.getAsInteger("correct_answer_count"));
        assertEquals(rights, (int) values.getAsInteger("score"));
        // History and Geography, picked at the start, are categories 1 and 2.
        assertEquals(Arrays.asList(1, 2), result.getIntegerArrayListExtra("categories"));
    }
}
