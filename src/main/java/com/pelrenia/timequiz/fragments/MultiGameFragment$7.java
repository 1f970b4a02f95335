package com.pelrenia.timequiz.fragments;

/**
 * Posted 5000 ms after the opponent freeze, and resumes the opponent's low-time tint.
 */
class MultiGameFragment$7 implements Runnable {

    final MultiGameFragment fragment;

    MultiGameFragment$7(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Descongelamos al oponente y quitamos el tinte
        fragment.opponentFrozen = false;
        fragment.opponentPhoto.setFreezeTint(0);
    }
}
