package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.TickTimer;

/**
 * Countdown timer that updates the owner's seconds display and hands over to innerFragment when
 * time runs out.
 */
class CountdownTimer extends TickTimer {

    final CountdownFragment owner;

    CountdownTimer(final CountdownFragment countdownfragment, long l) {
        super(l);
        owner = countdownfragment;
    }

    @Override
    public long computeRemaining(long l) {
        // Clamped at 0. The remainder is truncated to whole seconds, so 2999 becomes 2.
        owner.countdownMillis = Math.max(0L, owner.countdownMillis - l);
        int i = (int) (owner.countdownMillis / 1000L);
        if (i != owner.countdownSeconds) {
            owner.countdownSeconds = i;
            // The text changes only when the second changes, and 0 is never shown.
            if (i != 0) {
                owner.countdownText.setText(Integer.toString(i));
            }
        }
        // Returns whole seconds, not the raw remainder.
        return i;
    }

    @Override
    public void onFinished() {
        owner.activity6.getSupportFragmentManager().beginTransaction().remove(owner).commit();
        // Replaces the countdown with the next fragment.
        owner.activity6.showFragment(owner.innerFragment);
    }
}
