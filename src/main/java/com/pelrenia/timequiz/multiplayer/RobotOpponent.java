package com.pelrenia.timequiz.multiplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.GameStartEvent;
import com.pelrenia.timequiz.model.GameParams;

import java.util.Random;

/**
 * Plays the robot's side of a match through its RobotGame, with the messages a person's client
 * sends: its time runs down while it thinks and goes out as periodic updates; each answer, some
 * right and some wrong, is a state update (a right one adds the bonus time); the next question
 * comes when both have answered; a freeze holds its answer back for 5 s; when its time runs out it
 * sends the end under its name.
 */
public class RobotOpponent implements GameEventListener, Runnable {

    static final long TICK = 100;

    private final RobotGame game;
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final long totalTime, bonusTime;
    private long remainingTime, lastTick, lockedUntil;
    /**
     * True before the match and from an answer until the next question: the clock stands still.
     */
    private boolean waiting = true;
    private boolean ended;

    public RobotOpponent(MultiGameActivity activity, RobotGame robotGame, GameStartEvent event) {
        game = robotGame;
        name = event.oponent.name;
        GameParams params = activity.app.getGameEntity().getGameParams();
        // Params are in seconds.
        totalTime = params.getGameDuration() * 1000L;
        bonusTime = params.getAswCorrectBonus() * 1000L;
        remainingTime = totalTime;
        game.setListener(this);
    }

    private boolean stopped() {
        return ended || game.closed;
    }

    private void runClock() {
        long now = SystemClock.elapsedRealtime();
        if (!waiting) {
            remainingTime = Math.max(remainingTime - (now - lastTick), 0);
        }
        lastTick = now;
    }

    /**
     * The clock tick: sends the time left until the match is over, and the end once it is out.
     */
    @Override
    public void run() {
        if (game.closed) {
            return;
        }
        runClock();
        game.sendPeriodicUpdate(remainingTime);
        if (remainingTime == 0 && !ended) {
            ended = true;
            // As a client does when its own timer finishes, a moment after its updates show 0.
            handler.postDelayed(() -> game.sendEnd(name), 500);
        }
        handler.postDelayed(this, TICK);
    }

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (stopped() || waiting) {
                return;
            }
            long frozen = lockedUntil - SystemClock.elapsedRealtime();
            if (frozen > 0) {
                handler.postDelayed(this, frozen);
                return;
            }
            runClock();
            waiting = true;
            boolean correct = random.nextInt(10) < 6;
            if (correct) {
                remainingTime = Math.min(remainingTime + bonusTime, totalTime);
            }
            game.sendStateUpdate(remainingTime, correct);
        }
    };

    private final Runnable nextQuestion = new Runnable() {
        @Override
        public void run() {
            if (stopped() || !waiting) {
                return;
            }
            runClock();
            waiting = false;
            // The choices show after 2 s; then it reads and answers within a few seconds.
            handler.postDelayed(answer, 3000 + random.nextInt(5000));
        }
    };

    private void nextQuestionAt(long serverTime) {
        handler.removeCallbacks(nextQuestion);
        handler.postDelayed(nextQuestion, Math.max(0, serverTime - game.getServerTime()));
    }

    /**
     * Called on a Timer thread at the match start.
     */
    @Override
    public void onGameStart() {
        handler.post(() -> {
            nextQuestion.run();
            run();
        });
    }

    @Override
    public void onStateUpdate(GameMessage message) {
        // Both have answered: the next question comes for both 3 s from now.
        if (waiting && !stopped()) {
            long nextQuestionTime = game.getServerTime() + 3000;
            game.sendNextQuestion(nextQuestionTime, remainingTime);
            nextQuestionAt(nextQuestionTime);
        }
    }

    @Override
    public void onNextQuestion(GameMessage message) {
        nextQuestionAt(Long.parseLong(message.data));
    }

    @Override
    public void onPeriodicUpdate(GameMessage message) {
    }

    @Override
    public void onBonus(String data) {
        if (data.equals("bonusFreeze")) {
            game.sendBonusAck(data);
            if (!waiting) {
                lockedUntil = SystemClock.elapsedRealtime() + 5000;
            }
        }
    }

    @Override
    public void onBonusAck(String data) {
    }

    @Override
    public void onEnd(String data) {
        ended = true;
        handler.removeCallbacksAndMessages(null);
    }
}
