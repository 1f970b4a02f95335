package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.TickTimer;

/**
 * Countdown timer that updates the owner's seconds display and hands over to nextFragment when
 * time runs out.
 */
class CountdownFragment$1 extends TickTimer {

    final CountdownFragment owner;

    CountdownFragment$1(final CountdownFragment countdownfragment, long l) {
        super(l);
        owner = countdownfragment;
    }

    @Override
    public long computeRemaining(long l) {
        // Clamped at 0. The remainder is truncated to whole seconds, so 2999 becomes 2.
        owner.countdownMillis = Math.max(0L, owner.countdownMillis - l);
        int i = (int) (owner.countdownMillis / 1000L);
        if (i != owner.currentSecond) {
            owner.currentSecond = i;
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
        owner.activity.e().a().a(owner).a();
        // Replaces the countdown with the next fragment.
        owner.activity.showFragment(owner.nextFragment);
    }
}
