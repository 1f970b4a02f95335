package com.pelrenia.timequiz.fragments;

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
    // 0 equals View.VISIBLE.
    owner.countdownText.setVisibility(0);
  }
}
