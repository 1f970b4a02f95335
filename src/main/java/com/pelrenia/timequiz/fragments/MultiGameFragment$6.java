package com.pelrenia.timequiz.fragments;

class MultiGameFragment$6 implements Runnable {

    final MultiGameFragment fragment;

    MultiGameFragment$6(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Full ice tint on the opponent photo; $7 clears it after 5000 ms.
        fragment.opponentPhoto.setFreezeTint(100);
    }
}
