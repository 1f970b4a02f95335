/*
 * A runnable that makes the owner fragment's countdownText visible when run, reaching the view
 * through the fragment it holds.
 */
package com.pelrenia.timequiz.fragments;

import android.view.View;

/**
 * Makes the countdown text visible.
 */
class ShowCountdownTask implements Runnable {

  final CountdownFragment owner;

  ShowCountdownTask(CountdownFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.countdownText.setVisibility(View.VISIBLE);
  }
}
