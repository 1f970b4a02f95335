package com.pelrenia.timequiz.fragments;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.google.common.collect.EvictingQueue;
import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.TickTimer;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.BonusHelper;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.helpers.ViewAnimations;
import com.pelrenia.timequiz.multiplayer.GameEventListener;
import com.pelrenia.timequiz.multiplayer.GameMessage;
import com.pelrenia.timequiz.multiplayer.GameSynchronizer;
import com.pelrenia.timequiz.views.GamePhoto;
import com.pelrenia.timequiz.views.GameProgressBar;
import com.pelrenia.timequiz.views.LoadingCover;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.Topbar;

import java.util.Timer;
import java.util.TimerTask;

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
     * endQuestion sets advancePending and NextQuestionTask clears it, so each question advances
     * once.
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

        // Coin price per bonus tag. The tags must match the button tags read in BonusClickListener.
        // Each bonus starts usable, and BonusClickListener clears its flag after one use.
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
        timer = new MatchTimer(this, tickInterval);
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
            nextQuestionTimer.schedule(new NextQuestionTask(this), Math.max(0, at - session.getServerTime()));
    }

    /**
     * Shows the local player frozen for 5000 ms; PlayerThawTask undoes it.
     */
    protected void freezePlayer() {
        // Congelamos al jugador local y nos montamos un temporizador de 5 seg para retornar a la normalidad
        playerFrozen = true;
        multiActivity.runOnUiThread(new ShowPlayerFrozenTask(this));
        playerPhoto.postDelayed(new PlayerThawTask(this), 5000L);
    }

    /**
     * Shows the opponent frozen for 5000 ms; OpponentThawTask undoes it.
     */
    protected void freezeOpponent() {
        // Muestra al oponente congelado durante 5 seg
        opponentFrozen = true;
        multiActivity.runOnUiThread(new ShowOpponentFrozenTask(this));
        opponentPhoto.postDelayed(new OpponentThawTask(this), 5000L);
    }

    @Override
    protected void endQuestion() {
        // Set before the base step, so the local clock stops and NextQuestionTask is allowed to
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
     * Empty: questions advance only through NextQuestionTask, so both players switch together.
     */
    @Override
    protected void moveToNext() { }

    // Runs the base class step, since moveToNext() does nothing here
    void moveToNextFromTimer() {
        super.moveToNext();
    }

    private GameEventListener gameListener = new MatchEventListener(this);

    View.OnClickListener buttonListener = new BonusClickListener(this);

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

    /**
     * The per-tick match clock. It counts down the local time, sends updates and watches for opponent
     * silence.
     */
    static class MatchTimer extends TickTimer {

        final MultiGameFragment fragment;

        MatchTimer(MultiGameFragment fragment, long interval) {
            super(interval);
            this.fragment = fragment;
        }

        @Override
        public long computeRemaining(long step) {

            if(fragment.lastPingTime != 0 && !fragment.multiActivity.exitRequested) {
                // If we exceed the timeout we leave the match (once)
                if (fragment.session.getServerTime() - fragment.lastPingTime >= 10000) {
                    fragment.multiActivity.exitRequested = true;
                    EventBus.getDefault().post(new OpponentLeftEvent());
                }
            }

            // Update local counter
            if(!fragment.localFrozen) {
                // Clamped at 0 so the check in onFinished sees exactly 0.
                fragment.remainingTime = Math.max(fragment.remainingTime - step, 0);
                fragment.playerProgress.setProgress((int)fragment.remainingTime);
                fragment.updatePlayerWarning();
            }

            // Robot matches send every tick; others send every 21 ticks.
            if(!fragment.multiActivity.matchManager.isRobot) {
                if (fragment.tickCount >= 20) {
                    fragment.session.sendPeriodicUpdate(fragment.remainingTime);
                    fragment.tickCount = 0;
                } else {
                    fragment.tickCount += 1;
                }
            } else {
                fragment.session.sendPeriodicUpdate(fragment.remainingTime);
            }

            // Reports whichever of the two times is lower.
            return Math.min(fragment.remainingTime, fragment.opponentTime);
        }

        @Override
        public void onFinished() {

            // The lower time zeroes its bar. A tie zeroes the opponent's.
            if(fragment.remainingTime < fragment.opponentTime) {
                fragment.playerProgress.setProgress(0);
            } else {
                fragment.opponentProgress.setProgress(0);
            }

            fragment.onGameEnd();

            // The cover is created once and kept, which also stops scheduleFreezeEnd from scheduling.
            if(fragment.loadingDialog == null) {
                fragment.loadingDialog = new LoadingCover(fragment.multiActivity);
                fragment.loadingDialog.setCancelable(false);
            }
            if(!fragment.loadingDialog.isShowing() && !fragment.multiActivity.isFinishing())
                fragment.loadingDialog.show();

            // If the local user is not aware of end conditions, it has been
            // caused by timeout and has to send a MSG_END to the opponent
            if(fragment.remainingTime == 0)
                fragment.session.sendEnd(fragment.player.username);
        }
    }

    /**
     * Handles the messages that arrive from the session.
     */
    static class MatchEventListener implements GameEventListener {

        final MultiGameFragment fragment;

        Runnable pingWarningCheck;

        MatchEventListener(MultiGameFragment fragment) {
            this.fragment = fragment;
            // A single instance, so removeCallbacks in onPeriodicUpdate can cancel a pending hide
            // check.
            pingWarningCheck = new PingWarningCheck(this);
        }

        @Override
        public void onGameStart() {
            fragment.startRound();
        }

        @Override
        public void onStateUpdate(GameMessage msg) {
            fragment.opponentAnswered = true;
            // Update ping and time differential
            fragment.ping = (int) (fragment.session.getServerTime() - msg.time);
            fragment.opponentTime = msg.progress - fragment.ping;

            // Any other data value only updates ping and opponentTime.
            if (msg.data.equals("1")) {
                // Answered correctly
                fragment.multiActivity.runOnUiThread(new OpponentRightTask(this));
            } else if (msg.data.equals("0")) {
                // Wrong answer
                fragment.multiActivity.runOnUiThread(new OpponentWrongTask(this));
            }

            // When both players have answered, emit the next question message
            if (fragment.localFrozen && fragment.opponentAnswered) {
                // Both clients switch at the same server time, 3000 ms ahead. The peer receives it
                // through onNextQuestion.
                long nextQuestionTime = fragment.session.getServerTime() + 3000;
                fragment.session.sendNextQuestion(nextQuestionTime, fragment.remainingTime);
                fragment.scheduleFreezeEnd(nextQuestionTime);
            }
        }

        @Override
        public void onNextQuestion(GameMessage msg) {
            // The client freezes the countdown and schedules the next question
            fragment.scheduleFreezeEnd(Long.parseLong(msg.data));
        }

        @Override
        public void onPeriodicUpdate(GameMessage msg) {
            fragment.ping = (int) (fragment.session.getServerTime() - msg.time);

            // Skipped once the opponent has answered or while the bar animates, so an answer's value
            // is not overwritten.
            if (!fragment.opponentAnswered && fragment.opponentProgress != null && !fragment.opponentProgress.isAnimating()) {
                // Update only the time if it has not increased
                long newOpponentTime = msg.progress - fragment.ping;

                // Only lowers opponentTime, so a late message cannot raise the opponent's bar.
                if (newOpponentTime <= fragment.opponentTime) {
                    fragment.opponentTime = newOpponentTime;
                    fragment.multiActivity.runOnUiThread(new OpponentTimeTask(this));
                }
            }

            // max keeps the newest send time when messages arrive out of order.
            fragment.lastPingTime = Math.max(fragment.lastPingTime, msg.time);
            // Absolute value, since ping can be negative when the clocks disagree.
            fragment.pingSamples.add(Math.abs(fragment.ping));

            // Check whether the average ping is too high
            int averagePing = fragment.averageOf(fragment.pingSamples);
            // Debug mode always shows the raw ping and skips the warning.
            if (GlobalState.debugMode) {
                fragment.multiActivity.runOnUiThread(new ShowPingTask(this));
            } else if (averagePing >= 500) {
                if (!fragment.pingWarningShown) {
                    // Show ping warning
                    fragment.pingWarningShown = true;
                    fragment.multiActivity.runOnUiThread(new ShowPingWarningTask(this));

                    // Cleared first so only one hide check is pending.
                    fragment.pingView.removeCallbacks(pingWarningCheck);
                    fragment.pingView.postDelayed(pingWarningCheck, 2000);
                }
            } else if(fragment.pingWarningShown) {
                    // Clearing the flag lets PingWarningCheck hide the view on its next run.
                    fragment.pingWarningShown = false;
            }
        }

        @Override
        public void onBonus(String type) {
            if (type.equals("bonusFreeze")) {
                // We stop the local bar for 5 sec (a freeze)
                fragment.session.sendBonusAck(type);

                if (!fragment.localFrozen) { // If we're waiting for opponent, do nothing
                    fragment.freezePlayer();
                    fragment.currentFragment.lockForDuration(5000);
                }
            }
        }

        @Override
        public void onBonusAck(String type) {
            if (type.equals("bonusFreeze")) {
                if (fragment.opponentAnswered)
                    fragment.multiActivity.runOnUiThread(new AlreadyAnsweredToastTask(this));
                else
                    fragment.freezeOpponent();
            }
        }

        @Override
        public void onEnd(String winnerId) {
            if (fragment.multiActivity.exitRequested) {
                fragment.onGameEnd();
            }
            // Generate the results
            ContentValues results = fragment.gameSession.toContentValues();
            results.put("hasToSaveHistoryAtEnd", fragment.multiActivity.matchManager.hasToSaveHistoryAtEnd);
            results.put("friendUid", fragment.multiActivity.matchManager.oponent.uId);

            // Show alternative message in case the opponent has disconnected
            if (winnerId == null || winnerId.isEmpty()) {
                results.put("victory", true);
                results.put("opDisconnected", true);
            } else {
                // Victory unless winnerId equals the local username. MatchTimer sends its own username
                // with sendEnd when its time reaches 0.
                results.put("victory", !winnerId.equals(fragment.player.username));
                results.put("opDisconnected", false);
            }

            // Attempt to write the record now
            fragment.gameSession.populateValues(results);

            // Deferred data (for the match message)
            results.put("opponentPicture", fragment.multiActivity.matchManager.oponent.picture);
            results.put("opponentLevel", fragment.multiActivity.matchManager.oponent.level);
            results.put("opponentName", fragment.multiActivity.matchManager.oponent.name);

            // We're done, clear the loading dialog and show the result
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
                fragment.loadingDialog.dismiss();
            fragment.multiActivity.showResult(results);
        }

        static class OpponentRightTask implements Runnable {

            final MatchEventListener listener;

            OpponentRightTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // Opponent answered right: animate the bar to the ping-adjusted time.
                listener.fragment.opponentProgress.animateProgress((int) listener.fragment.opponentTime, true);
                listener.fragment.updateOpponentWarning();
            }
        }

        static class OpponentWrongTask implements Runnable {

            final MatchEventListener listener;

            OpponentWrongTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // Opponent answered wrong: mark the bar and set the time without animating.
                listener.fragment.opponentProgress.setProgressWrongAnswer(true);
                listener.fragment.opponentProgress.setProgress((int) listener.fragment.opponentTime);
                listener.fragment.updateOpponentWarning();
            }
        }

        static class OpponentTimeTask implements Runnable {

            final MatchEventListener listener;

            OpponentTimeTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                Log.d("onPeriodicUpdate","setProgressValid");
                // Robot opponents get a plain setProgress; real ones go through setProgressValid. Reached
                // only when the new value is not higher.
                if (!listener.fragment.multiActivity.matchManager.isRobot)
                    listener.fragment.opponentProgress.setProgressValid((int) listener.fragment.opponentTime);
                else {
                    listener.fragment.opponentProgress.setProgress((int) listener.fragment.opponentTime);
                }
                listener.fragment.updateOpponentWarning();
            }
        }

        static class ShowPingTask implements Runnable {

            final MatchEventListener listener;

            ShowPingTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // Debug only: shows the latest raw ping in ms, not the average.
                if (listener.fragment.pingView.getVisibility() == View.INVISIBLE)
                    listener.fragment.pingView.setVisibility(View.VISIBLE);
                listener.fragment.pingView.setText(Integer.toString(listener.fragment.ping));
            }
        }

        static class ShowPingWarningTask implements Runnable {

            final MatchEventListener listener;

            ShowPingWarningTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // Shows the ping warning; PingWarningCheck hides it once the warning clears.
                listener.fragment.pingView.setVisibility(View.VISIBLE);
            }
        }

        static class PingWarningCheck implements Runnable {

            final MatchEventListener listener;

            PingWarningCheck(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // Rechecks every 2000 ms while the warning holds, and hides the view once it has cleared.
                if (listener.fragment.pingWarningShown) // Purge task
                    listener.fragment.pingView.postDelayed(listener.pingWarningCheck, 2000);
                else
                    listener.fragment.pingView.setVisibility(View.INVISIBLE);
            }
        }

        static class AlreadyAnsweredToastTask implements Runnable {

            final MatchEventListener listener;

            AlreadyAnsweredToastTask(MatchEventListener listener) {
                super();
                this.listener = listener;
            }

            @Override
            public void run() {
                // The freeze arrived after the opponent had answered, so only this toast is shown.
                Toast.makeText(listener.fragment.multiActivity, listener.fragment.getString(R.string.opponentHasAlreadyAnswered), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class NextQuestionTask extends TimerTask {

        final MultiGameFragment fragment;

        NextQuestionTask(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void run() {
            // Runs on the Timer thread. The flag lets it advance at most once per endQuestion; the
            // flags clear after moving on.
            if (fragment.advancePending) {
                fragment.advancePending = false;
                fragment.moveToNextFromTimer();
                fragment.localFrozen = false;
                fragment.opponentAnswered = false;
            }
        }
    }

    static class ShowPlayerFrozenTask implements Runnable {

        final MultiGameFragment fragment;

        ShowPlayerFrozenTask(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the UI thread: a freeze toast plus full ice tint on the local photo.
            BonusHelper.showToast(fragment.multiActivity, R.string.ToastFreeze);
            // Mostramos el hielo en la foto
            fragment.playerPhoto.setFreezeTint(100);
        }
    }

    /**
     * Posted 5000 ms after the freeze, and lets low-time tint updates resume.
     */
    static class PlayerThawTask implements Runnable {

        final MultiGameFragment fragment;

        PlayerThawTask(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Descongelamos al jugador y quitamos el tinte
            fragment.playerFrozen = false;
            fragment.playerPhoto.setFreezeTint(0);
        }
    }

    static class ShowOpponentFrozenTask implements Runnable {

        final MultiGameFragment fragment;

        ShowOpponentFrozenTask(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Full ice tint on the opponent photo; OpponentThawTask clears it after 5000 ms.
            fragment.opponentPhoto.setFreezeTint(100);
        }
    }

    /**
     * Posted 5000 ms after the opponent freeze, and resumes the opponent's low-time tint.
     */
    static class OpponentThawTask implements Runnable {

        final MultiGameFragment fragment;

        OpponentThawTask(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Descongelamos al oponente y quitamos el tinte
            fragment.opponentFrozen = false;
            fragment.opponentPhoto.setFreezeTint(0);
        }
    }

    static class BonusClickListener implements View.OnClickListener {

        final MultiGameFragment fragment;

        BonusClickListener(MultiGameFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();

            // Ignored while waiting for the opponent or while the current question is not ready.
            if (!fragment.localFrozen && fragment.currentFragment.isReady()) {
                // First, we check that the player can afford it
                int cost = fragment.costs.get(tag);
                // Too few coins: shake and stop. The bonus stays usable.
                if (fragment.player.getCoins() < cost) {
                    BonusHelper.showNotEnoughMoney(fragment.multiActivity);
                    ViewAnimations.shakeHorizontal(v).start();
                    return;
                }

                // If so, we check the bonus type
                if (fragment.bonusUsable.get(tag)) {
                    fragment.player.decCoins(cost);
                    fragment.coinsView.setText(Integer.toString(fragment.player.getCoins()));

                    if (tag.equals("5050"))
                        fragment.currentFragment.dimWrongChoices();
                    else if (tag.equals("freeze"))
                        fragment.session.sendBonus("bonusFreeze");

                    ViewAnimations.shake(v).start();
                    fragment.bonusUsable.put(tag, false);
                    BonusHelper.showBonusTooltip(tag, fragment.multiActivity);
                    fragment.multiActivity.app.savePlayer(fragment.player);
                    fragment.dimUnaffordableBonuses();
                    Analytics.sendClick("bn-" + tag);
                }
            }
        }
    }
}
