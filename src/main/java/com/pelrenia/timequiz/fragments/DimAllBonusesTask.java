package com.pelrenia.timequiz.fragments;

import android.graphics.Color;
import android.widget.ImageButton;

class DimAllBonusesTask implements Runnable {

    final GameFragment owner;

    DimAllBonusesTask(GameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (ImageButton button : owner.bonusButtons) {
            String bonus = (String) button.getTag();
            // A black overlay with alpha 100 of 255. bonusUsable is set to false so the map matches
            // the dimmed look.
            button.setColorFilter(Color.argb(100, 0, 0, 0));
            owner.bonusUsable.put(bonus, false);
        }
    }
}
