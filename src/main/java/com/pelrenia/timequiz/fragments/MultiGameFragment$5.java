package com.pelrenia.timequiz.fragments;

/**
 * Posted 5000 ms after the freeze, and lets low-time tint updates resume.
 */
class MultiGameFragment$5 implements Runnable {

    final MultiGameFragment fragment;

    MultiGameFragment$5(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Descongelamos al jugador y quitamos el tinte
        fragment.playerFrozen = false;
        fragment.playerPhoto.setFreezeTint(0);
    }
}
