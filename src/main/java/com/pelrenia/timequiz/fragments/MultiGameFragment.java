package com.pelrenia.timequiz.fragments;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.google.common.collect.EvictingQueue;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.multiplayer.GameEventListener;
import com.pelrenia.timequiz.multiplayer.GameSynchronizer;
import com.pelrenia.timequiz.views.GamePhoto;
import com.pelrenia.timequiz.views.GameProgressBar;
import com.pelrenia.timequiz.views.LoadingCover;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.Topbar;

import java.util.Timer;

/**
 * Match screen for two players. Each side counts its own time down and sends it to the session;
 * the opponent's time is shown from the messages it receives.
 */
@SuppressLint("ValidFragment")
public class MultiGameFragment extends GameFragment {

    MultiGameActivity multiActivity;
    GameSynchronizer session;
    Topbar topbar;
    MTextView coinsView;
    TextView pingView;
    LoadingCover loadingDialog;

    /**
     * playerFrozen and opponentFrozen hold while the 5 s freeze is shown, and keep the low-time
     * tint from replacing the ice tint.
     */
    boolean pingWarningShown, playerFrozen, opponentFrozen;
    private boolean lowTimeShown, opponentLowShown;

    /**
     * endQuestion sets advancePending and the $3 task clears it, so each question advances once.
     * localFrozen stops the local clock and the bonus buttons while waiting for the opponent.
     */
    boolean advancePending = false;
    boolean localFrozen = false, opponentAnswered = false;
    int ping = 0;
    long lastPingTime = 0;
    long remainingTime;     // Remaining time for the current question of the current player
    /**
     * In ms, adjusted for ping: the received progress minus ping.
     */
    long opponentTime;

    GamePhoto opponentPhoto, playerPhoto;
    GameProgressBar opponentProgress, playerProgress;

    Timer nextQuestionTimer = new Timer();
    /**
     * Holds the absolute ping of each periodic update, for averageOf.
     */
    EvictingQueue<Integer> pingSamples = EvictingQueue.create(10);

    // The tick count is used to determine when to send updates
    int tickCount = 0;

    @Override
    protected void initGame() {
        screenName = "Ingame-multi";
        // Starts at 20 so the first tick sends a periodic update at once. After that one goes out
        // every 21 ticks.
        tickCount = 20;

        super.initGame();
        this.setLayoutId(R.layout.fragment_multi_game);

        multiActivity = (MultiGameActivity) getActivity();
        session = multiActivity.matchController;
        gameSession = multiActivity.gameSession;
        // Both clocks start full, in the same units as totalTime, which the progress bars use as
        // their max.
        remainingTime = totalTime;
        opponentTime = totalTime;

        // Coin price per bonus tag. The tags must match the button tags read in $8. Each bonus
        // starts usable, and $8 clears its flag after one use.
        costs.put("5050", 5);
        costs.put("freeze", 10);
        bonusUsable.put("5050", true);
        bonusUsable.put("freeze", true);

        // Registered last, once remainingTime and opponentTime are set, since the callbacks read
        // them.
        session.setListener(gameListener);
    }

    @Override
    protected void setUpUi() {
        timer = new MultiGameFragment$1(this, tickInterval);
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        // Find the views
        topbar = (Topbar) view.findViewById(R.id.topbar);
        coinsView = (MTextView) topbar.rightView;
        pingView = (TextView) view.findViewById(R.id.ping);
        LinearLayout playerBar = (LinearLayout) view.findViewById(R.id.playerBar);
        LinearLayout opponentBar = (LinearLayout) view.findViewById(R.id.playerBar2);
        playerPhoto = (GamePhoto) playerBar.findViewById(R.id.photo);
        opponentPhoto = (GamePhoto) opponentBar.findViewById(R.id.photo2);
        opponentProgress = (GameProgressBar) opponentBar.findViewById(R.id.progressBar);
        playerProgress = (GameProgressBar) playerBar.findViewById(R.id.progressBar);
        ImageButton bonus1 = (ImageButton) view.findViewById(R.id.bonus1);
        ImageButton bonus2 = (ImageButton) view.findViewById(R.id.bonus2);

        // Set up
        coinsView.setText(Integer.toString(player.getCoins()));
        ImageCache.loadFromFiles(multiActivity, player.getPhotoPath(), playerPhoto);
        ServerApi.loadImage(multiActivity.matchManager.oponent.picture, opponentPhoto);
        opponentProgress.setMax((int) totalTime);
        playerProgress.setMax((int) totalTime);
        opponentProgress.setProgress((int) totalTime);
        playerProgress.setProgress((int) totalTime);

        // Listeners
        bonus1.setOnClickListener(buttonListener);
        bonus2.setOnClickListener(buttonListener);

        bonusButtons.add(bonus1);
        bonusButtons.add(bonus2);
    }

    @Override
    protected void startRound() {
        super.startRound();
        // OpponentLeftEvent is posted again when the opponent left during the countdown. The handler
        // below acts on it only once the exit was requested.
        if(multiActivity.opponentLeftInCountdown) {
            Log.d("=====================start","opQuitInCountdown");
            EventBus.getDefault().post(new OpponentLeftEvent());
        }
    }

    /**
     * Ends the match when the exit was requested (the opponent left or went silent)
     */
    public void onEventMainThread(OpponentLeftEvent event) {
        //If exiting kill session
        if (multiActivity.exitRequested) {
            // A null winner makes onEnd record a victory with opDisconnected set.
            gameListener.onEnd(null);
        }
    }

    /**
     * Tints the local photo at 30% or less and clears the tint once back above. Skipped while
     * frozen so the ice tint stays. Example: 15% gives |15 - 30| * 100 / 30 = 50, and 0% gives
     * 100.
     */
    final void updatePlayerWarning() {
        if (!playerFrozen) {
            // Rebajamos la imagen del jugador cuando le quede poco tiempo
            if (playerProgress.getPercentage() <= 30.0F) {
                lowTimeShown = true;
                playerPhoto.setLowTimeTint((int) (Math.abs(playerProgress.getPercentage() - 30.0F) * 100.0F / 30.0F));
            } else if (lowTimeShown) {
                lowTimeShown = false;
                playerPhoto.setLowTimeTint(0);
            }
        }
    }

    /**
     * Same rule as updatePlayerWarning, applied to the opponent's bar and photo.
     */
    final void updateOpponentWarning() {
        if (!opponentFrozen) {
            // Rebajamos el icono del rival cuando le quede poco tiempo
            if (opponentProgress.getPercentage() <= 30.0F) {
                opponentLowShown = true;
                opponentPhoto.setLowTimeTint((int) (Math.abs(opponentProgress.getPercentage() - 30.0F) * 100.0F / 30.0F));
            } else if (opponentLowShown) {
                opponentLowShown = false;
                opponentPhoto.setLowTimeTint(0);
            }
        }
    }

    /**
     * at is a server-clock time. Skipped once the end cover exists or while onStop has nulled nextQuestionTimer.
     * A time already past on the server clock fires immediately.
     */
    void scheduleFreezeEnd(long at) {
        if (loadingDialog == null && nextQuestionTimer != null)
            nextQuestionTimer.schedule(new MultiGameFragment$3(this), Math.max(0, at - session.getServerTime()));
    }

    /**
     * Shows the local player frozen for 5000 ms; $5 undoes it.
     */
    protected void freezePlayer() {
        // Congelamos al jugador local y nos montamos un temporizador de 5 seg para retornar a la normalidad
        playerFrozen = true;
        multiActivity.runOnUiThread(new MultiGameFragment$4(this));
        playerPhoto.postDelayed(new MultiGameFragment$5(this), 5000L);
    }

    /**
     * Shows the opponent frozen for 5000 ms; $7 undoes it.
     */
    protected void freezeOpponent() {
        // Muestra al oponente congelado durante 5 seg
        opponentFrozen = true;
        multiActivity.runOnUiThread(new MultiGameFragment$6(this));
        opponentPhoto.postDelayed(new MultiGameFragment$7(this), 5000L);
    }

    @Override
    protected void endQuestion() {
        // Set before the base step, so the local clock stops and the $3 task is allowed to
        // advance.
        advancePending = true;
        localFrozen = true;
        super.endQuestion();
    }

    @Override
    protected void onCorrectAnswer() {
        // Refresh the display and send a message
        remainingTime = addTimeCapped(remainingTime, bonusTime);
        playerProgress.animateProgress((int) remainingTime, true);
        session.sendStateUpdate(remainingTime, true);
        updatePlayerWarning();
    }

    @Override
    protected void onWrongAnswer() {
        playerProgress.setProgressWrongAnswer(true);
        // Sends the unchanged time flagged as wrong.
        session.sendStateUpdate(remainingTime, false);
    }

    /**
     * Empty: questions advance only through the $3 timer task, so both players switch together.
     */
    @Override
    protected void moveToNext() { }

    // Runs the base class step, since moveToNext() does nothing here
    void moveToNextFromTimer() {
        super.moveToNext();
    }

    private GameEventListener gameListener = new MultiGameFragment$2(this);

    View.OnClickListener buttonListener = new MultiGameFragment$8(this);

    /**
     * Calculate the average of a list of integers
     */
    int averageOf(EvictingQueue<Integer> samples) {

        int num = samples.size();
        if (num == 0)
            return 0;

        int total = 0;
        for (int sample : samples)
            total += sample;

        return total / num;
    }

    /**
     * Back after a stop, the next questions can be scheduled again and, unless the match has ended,
     * the match clock that GameFragment stopped goes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nextQuestionTimer == null) {
            nextQuestionTimer = new Timer();
            if (loadingDialog == null)
                timer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Timer takes no new tasks. Nulling it makes scheduleFreezeEnd skip until
        // onResume.
        nextQuestionTimer.cancel();
        nextQuestionTimer = null;
    }
}
