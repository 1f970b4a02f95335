/*
 * Each tick takes the elapsed ms off the owner's countdownMillis, never below 0, and returns the
 * whole seconds left, so TickTimer finishes once less than a second remains.
 */
package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.TickTimer;

/**
 * Countdown timer that updates the owner's seconds display and hands over to innerFragment when
 * time runs out.
 */
class CountdownTimer extends TickTimer {

    final CountdownFragment owner;

    CountdownTimer(final CountdownFragment owner, long interval) {
        super(interval);
        this.owner = owner;
    }

    @Override
    public long computeRemaining(long elapsed) {
        owner.countdownMillis = Math.max(0L, owner.countdownMillis - elapsed);
        // Truncates: 1999 ms gives 1, while 999 ms gives 0 and ends the countdown.
        int seconds = (int) (owner.countdownMillis / 1000L);
        if (seconds != owner.countdownSeconds) {
            owner.countdownSeconds = seconds;
            // Zero is never written, so the display stays at 1 until the fragment is removed.
            if (seconds != 0) {
                owner.countdownText.setText(Integer.toString(seconds));
            }
        }
        return seconds;
    }

    @Override
    public void onFinished() {
        owner.quizActivity.getSupportFragmentManager().beginTransaction().remove(owner).commit();
        owner.quizActivity.showFragment(owner.innerFragment);
    }
}
