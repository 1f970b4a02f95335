package com.pelrenia.timequiz.multiplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelrenia.timequiz.activities.MultiGameActivity;

import java.util.Timer;

/**
 * One side of a match against the robot. Two RobotGames stand for two sockets and the server
 * between them: what one sends, the other receives a little later, on the main thread, as the
 * socket event of that name. The activity's matchController is the person's side; the other one
 * is played by RobotOpponent.
 */
public class RobotGame extends GameSynchronizer {

    /**
     * Delay of every message, as the network would add.
     */
    static final long LATENCY = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RobotGame opponent;
    /**
     * Set on both sides by the first end and by cancelTimers; nothing is sent after it.
     */
    boolean closed;

    public RobotGame(MultiGameActivity activity) {
        super(activity);
    }

    /**
     * Once both sides know each other, the person's side gets startSynchro, as the server sends it
     * when both players are in the room, and runs the clock sync against the robot's side.
     */
    public void setOpponent(RobotGame robotGame) {
        opponent = robotGame;
        if (opponent.opponent == this) {
            deliver(activity.matchController == this ? this : opponent, "startSynchro", new GameMessage());
        }
    }

    @Override
    protected void send(String event, GameMessage message) {
        super.send(event, message);
        if (closed || opponent == null) {
            return;
        }
        deliver(opponent, event, message);
        // The server sends the end to both players of the room and closes it.
        if (event.equals("end")) {
            deliver(this, event, message);
            closed = opponent.closed = true;
        }
    }

    private void deliver(final RobotGame to, final String event, final GameMessage message) {
        handler.postDelayed(() -> to.receive(event, message), LATENCY);
    }

    /**
     * Does what MultiGameSocket's handlers do with each socket event.
     */
    void receive(String event, GameMessage message) {
        switch (event) {
            case "startSynchro":
                sendPing();
                break;
            case "ping":
                sendPong();
                break;
            case "pong":
                pongReceivedAt = SystemClock.elapsedRealtime();
                pongDeltas.add(message.time - getServerTime() + (pongReceivedAt - pingSentAt) / 2);
                sendPing();
                break;
            case "start":
                scheduleStartAt(Long.parseLong(message.data));
                break;
            default:
                if (listener == null) {
                    break;
                }
                if (event.equals("stateUpdate")) {
                    listener.onStateUpdate(message);
                } else if (event.equals("periodicUpdate")) {
                    listener.onPeriodicUpdate(message);
                } else if (event.equals("nextQuestion")) {
                    listener.onNextQuestion(message);
                } else if (event.equals("bonus")) {
                    listener.onBonus(message.data);
                } else if (event.equals("bonusAck")) {
                    listener.onBonusAck(message.data);
                } else if (event.equals("end")) {
                    listener.onEnd(message.data);
                }
        }
    }

    /**
     * The person's side schedules the ready message, the countdown and the match start. The
     * robot's side only starts its player at the match start.
     */
    @Override
    protected void scheduleStartAt(long timeStamp) {
        if (activity.matchController == this) {
            super.scheduleStartAt(timeStamp);
        } else {
            startTimer = new Timer();
            startTimer.schedule(new GameStartTask(this), Math.max(0, timeStamp - getServerTime()) + 3500);
        }
    }

    /**
     * Leaving the match stops both sides.
     */
    @Override
    public void cancelTimers() {
        super.cancelTimers();
        closed = true;
        if (opponent != null && !opponent.closed) {
            opponent.cancelTimers();
        }
    }
}
