package com.pelrenia.timequiz.fragments;

/**
 * Makes the countdown text visible.
 */
class CountdownFragment$2 implements Runnable {

  final CountdownFragment owner;

  CountdownFragment$2(CountdownFragment countdownfragment) {
    owner = countdownfragment;
  }

  @Override
  public void run() {
    // 0 equals View.VISIBLE.
    owner.countdownText.setVisibility(0);
  }
}
