package com.pelrenia.timequiz.fragments;

import android.graphics.Color;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.List;

class EnableAffordableChoicesTask implements Runnable {
    final GameFragment owner;
    final String[] ignore;

    EnableAffordableChoicesTask(GameFragment owner, String[] ignore) {
        this.owner = owner;
        this.ignore = ignore;
    }

    @Override
    public void run() {
        int coins = owner.player.getCoins();

        // A null ignore array means no category is skipped.
        List<String> ignoreList = ignore == null ? null : Arrays.asList(ignore);

        for (ImageButton button : owner.choiceButtons) {
            String category = (String) button.getTag();
            // costs.get returns null for a tag without an entry, and unboxing then throws. Every
            // button tag therefore needs a cost.
            if ((ignoreList == null || !ignoreList.contains(category)) &&
                    coins >= owner.costs.get(category)) {
                // Alpha 0 removes the dim overlay. Buttons that do not qualify are left as they
                // are and are not dimmed.
                button.setColorFilter(Color.argb(0, 0, 0, 0));
                owner.affordable.put(category, true);
            }
        }
    }
}
