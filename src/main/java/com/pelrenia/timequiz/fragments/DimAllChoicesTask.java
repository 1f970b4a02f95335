package com.pelrenia.timequiz.fragments;

import android.graphics.Color;
import android.widget.ImageButton;

class DimAllChoicesTask implements Runnable {

    final GameFragment owner;

    DimAllChoicesTask(GameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (ImageButton button : owner.choiceButtons) {
            String category = (String) button.getTag();
            // A black overlay with alpha 100 of 255. affordable is set to false so the map matches
            // the dimmed look.
            button.setColorFilter(Color.argb(100, 0, 0, 0));
            owner.affordable.put(category, false);
        }
    }
}
