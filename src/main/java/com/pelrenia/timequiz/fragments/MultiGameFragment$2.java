package com.pelrenia.timequiz.fragments;

import android.content.ContentValues;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.multiplayer.GameEventListener;
import com.pelrenia.timequiz.multiplayer.GameMessage;

/**
 * Handles the messages that arrive from the session.
 */
class MultiGameFragment$2 implements GameEventListener {

    final MultiGameFragment fragment;

    Runnable pingWarningCheck;

    MultiGameFragment$2(MultiGameFragment fragment) {
        this.fragment = fragment;
        // A single instance, so removeCallbacks in onPeriodicUpdate can cancel a pending hide
        // check.
        pingWarningCheck = new MultiGameFragment$2$6(this);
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
            fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$1(this));
        } else if (msg.data.equals("0")) {
            // Wrong answer
            fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$2(this));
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
                fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$3(this));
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
            fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$4(this));
        } else if (averagePing >= 500) {
            if (!fragment.pingWarningShown) {
                // Show ping warning
                fragment.pingWarningShown = true;
                fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$5(this));

                // Cleared first so only one hide check is pending.
                fragment.pingView.removeCallbacks(pingWarningCheck);
                fragment.pingView.postDelayed(pingWarningCheck, 2000);
            }
        } else if(fragment.pingWarningShown) {
                // Clearing the flag lets $2$6 hide the view on its next run.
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
                fragment.multiActivity.runOnUiThread(new MultiGameFragment$2$7(this));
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
            // Victory unless winnerId equals the local username. $1 sends its own username with
            // sendEnd when its time reaches 0.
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
}
