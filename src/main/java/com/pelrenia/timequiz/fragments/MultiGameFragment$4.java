package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.helpers.BonusHelper;

class MultiGameFragment$4 implements Runnable {

    final MultiGameFragment fragment;

    MultiGameFragment$4(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the UI thread: a freeze toast plus full ice tint on the local photo.
        BonusHelper.showToast(fragment.multiActivity, R.string.ToastFreeze);
        // Mostramos el hielo en la foto
        fragment.playerPhoto.setFreezeTint(100);
    }
}
