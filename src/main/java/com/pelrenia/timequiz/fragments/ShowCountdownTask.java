package com.pelrenia.timequiz.fragments;

import android.view.View;

/**
 * Makes the countdown text visible.
 */
class ShowCountdownTask implements Runnable {

  final CountdownFragment owner;

  ShowCountdownTask(CountdownFragment countdownfragment) {
    owner = countdownfragment;
  }

  @Override
  public void run() {
    owner.countdownText.setVisibility(View.VISIBLE);
  }
}
