package com.pelrenia.timequiz.fragments;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.TickTimer;
import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.pelrenia.timequiz.views.LoadingCover;

/**
 * The per-tick match clock. It counts down the local time, sends updates and watches for opponent
 * silence.
 */
class MultiGameFragment$1 extends TickTimer {

    final MultiGameFragment fragment;

    MultiGameFragment$1(MultiGameFragment fragment, long interval) {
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
