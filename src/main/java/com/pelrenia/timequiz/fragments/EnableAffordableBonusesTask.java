/*
 * On the UI thread, clears the dim filter and marks usable each bonus the player can afford that
 * is not in ignore. Other buttons are left as they are, so this task never dims anything.
 */
package com.pelrenia.timequiz.fragments;

import android.graphics.Color;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.List;

class EnableAffordableBonusesTask implements Runnable {
    final GameFragment owner;
    final String[] ignore;

    EnableAffordableBonusesTask(GameFragment owner, String[] ignore) {
        this.owner = owner;
        this.ignore = ignore;
    }

    @Override
    public void run() {
        int coins = owner.player.getCoins();

        // A null ignore array means no bonus is skipped.
        List<String> ignoreList = ignore == null ? null : Arrays.asList(ignore);

        for (ImageButton button : owner.bonusButtons) {
            String bonus = (String) button.getTag();
            // A cost equal to the coin count counts as affordable, so 30 coins enable a 30-coin
            // bonus.
            if ((ignoreList == null || !ignoreList.contains(bonus)) &&
                    coins >= owner.costs.get(bonus)) {
                button.setColorFilter(Color.argb(0, 0, 0, 0));
                owner.bonusUsable.put(bonus, true);
            }
        }
    }
}
