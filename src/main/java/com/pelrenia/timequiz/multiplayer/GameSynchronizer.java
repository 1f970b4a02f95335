/*
 * Keeps a clock shared with the opponent and schedules the match start from it. A "startSynchro"
 * event starts sendPing, and each pong adds an offset sample. After the last pong the averaged
 * offset becomes serverOffset, and announceStart sends a start time one second ahead and schedules
 * it locally; the opponent schedules the same instant through "start". The send methods build
 * GameMessage payloads, but this class only stamps the time and a subclass delivers them.
 * Scheduled tasks run on java.util.Timer threads.
 */
package com.pelrenia.timequiz.multiplayer;

import android.os.SystemClock;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.ReadyEvent;

import java.util.ArrayList;
import java.util.Timer;

public abstract class GameSynchronizer {

    /**
     * Both timers stay null until scheduleStartAt creates them, hence the null checks in
     * cancelTimers.
     */
    protected Timer readyTimer;
    protected Timer startTimer;
    protected GameEventListener listener;
    private long startDelay = 1000;//milliseconds


    protected final EventBus eventBus = EventBus.getDefault();

    protected final MultiGameActivity activity;
    protected long pingSentAt;
    protected long pongReceivedAt;
    /**
     * Elapsed-realtime reading taken at construction; getServerTime counts from here.
     */
    private long startedAt;
    /**
     * Stays 0 while pings run, so pong samples measure the raw offset; it is set once from their
     * average.
     */
    private long serverOffset;
    /**
     * Holds one sample per pong; index 0 is ignored when averaging.
     */
    protected ArrayList<Long> pongDeltas;
    /**
     * Three pings are sent; the call that follows the third pong computes the offset.
     */
    private int pingsLeft;


    protected GameSynchronizer(MultiGameActivity activity) {
        this.activity = activity;
        this.pingSentAt = 0;
        this.pongReceivedAt = 0;
        this.startedAt = SystemClock.elapsedRealtime();
        this.serverOffset = 0;
        this.pongDeltas = new ArrayList<>();
        this.pingsLeft = 3;

    }

    public void setListener(GameEventListener eventListener) {
        this.listener = eventListener;
    }

    public void cancelTimers() {
        if (readyTimer != null) {
            readyTimer.cancel();

        }

        if (this.startTimer != null) {
            this.startTimer.cancel();

        }
    }

    protected void send(String eventName, GameMessage message) {
        // Stamps the sender's clock into the payload; the receiving side's PongHandler reads it
        // back.
        message.time = this.getServerTime();

    }

    /**
     * timeStamp is in server time. ReadyEvent is posted first. CountdownStartTask fires at the start,
     * GameStartTask 3500 ms later.
     */
    protected void scheduleStartAt(long timeStamp) {
        long timeInFuture;
        eventBus.post(new ReadyEvent());
        timeInFuture = timeStamp - this.getServerTime();
        // A start time that has already passed runs at once: for example, 10000 against a clock at
        // 10200 gives -200, which is clamped to 0.
        if (timeInFuture < 0) {
            timeInFuture = 0;
            Log.d("start", "timeInFuture < 0");
        }
        readyTimer = new Timer();
        startTimer = new Timer();

        readyTimer.schedule(new CountdownStartTask(this), timeInFuture);
        startTimer.schedule(new GameStartTask(this), timeInFuture + 3500);

    }

    public long getServerTime() {
        // For example, created at elapsed 50000, now 53000, with offset 120, this gives 3120.
        return SystemClock.elapsedRealtime() - startedAt + serverOffset;

    }

    protected void sendPing() {
        // Post-decrement: with 3 left, the first three calls send a ping and the fourth computes
        // the average.
        if (this.pingsLeft-- > 0) {
            this.pingSentAt = SystemClock.elapsedRealtime();

            send("ping", new GameMessage());
        } else {
            long sum = 0;


            // Starts at 1 to drop the first sample, so samples 40, 10, 20 sum to 30 and average
            // 15.
            for (int i = 1, len = pongDeltas.size(); i < len; i++) {
                sum += pongDeltas.get(i);
            }

            long average = sum / (pongDeltas.size() - 1);

            //clear pongDeltas
            pongDeltas.clear();

            serverOffset = average;
            announceStart();

        }
    }

    protected void sendPong() {
        send("pong", new GameMessage());
    }

    private void announceStart() {
        // Gives the "start" message one second to reach the opponent before the shared instant.
        long startTime = getServerTime() + startDelay;

        GameMessage message = new GameMessage();
        Log.d("socket.java", "scheduleStart " + Long.toString(startTime));

        message.data = Long.toString(startTime);
        send("start", message);//aqui se envia al servidor cuando va a iniciar el evento

        scheduleStartAt(startTime);
    }


    /**
     * Called once as the countdown starts: tells the opponent that this side starts the match with
     * the whole round time, in milliseconds.
     */
    public void startMatch(long roundTime) {
        sendPeriodicUpdate(roundTime);
    }

    public void sendStateUpdate(long remainingTime, boolean correct) {
        GameMessage message = new GameMessage();
        message.progress = remainingTime;
        // The answer result travels as "1" or "0" in data.
        message.data = correct ? "1" : "0";
        send("stateUpdate", message);
    }


    public void sendNextQuestion(long nextQuestionTime, long remainingTime) {
        GameMessage message = new GameMessage();
        message.progress = remainingTime;
        message.data = Long.toString(nextQuestionTime);

        send("nextQuestion", message);
    }

    public void sendPeriodicUpdate(long remainingTime) {
        GameMessage message = new GameMessage();
        message.progress = remainingTime;

        send("periodicUpdate", message);
    }

    public void sendBonus(String bonus) {
        GameMessage message = new GameMessage();
        message.data = bonus;
        send("bonus", message);
    }

    public void sendBonusAck(String bonus) {
        GameMessage message = new GameMessage();
        message.data = bonus;
        send("bonusAck", message);
    }

    public void sendEnd(String loserName) {
        GameMessage message = new GameMessage();
        message.data = loserName;
        send("end", message);
    }
}
