/*
 * Dims each bonus button that costs more than the player's coins and marks it unusable, and never
 * re-enables any. With 20 coins a 25-coin bonus is dimmed and a 20-coin one is left as is.
 */
package com.pelrenia.timequiz.fragments;

import android.graphics.Color;
import android.widget.ImageButton;

class DimUnaffordableBonusesTask implements Runnable {

    final GameFragment owner;

    DimUnaffordableBonusesTask(GameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int coins = owner.player.getCoins();
        for (ImageButton button : owner.bonusButtons) {
            String bonus = (String) button.getTag();
            if (coins < owner.costs.get(bonus)) {
                button.setColorFilter(Color.argb(100, 0, 0, 0));
                    owner.bonusUsable.put(bonus, false);
            }
        }
    }
}
