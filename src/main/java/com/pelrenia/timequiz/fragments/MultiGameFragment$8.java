package com.pelrenia.timequiz.fragments;

import android.view.View;

import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.BonusHelper;
import com.pelrenia.timequiz.helpers.ViewAnimations;

class MultiGameFragment$8 implements View.OnClickListener {

    final MultiGameFragment fragment;

    MultiGameFragment$8(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();

        // Ignored while waiting for the opponent or while the current question is not ready.
        if (!fragment.localFrozen && fragment.currentFragment.isReady()) {
            // First, we check that the player can afford it
            int cost = fragment.costs.get(tag);
            // Too few coins: shake and stop. The bonus stays usable.
            if (fragment.player.getCoins() < cost) {
                BonusHelper.showNotEnoughMoney(fragment.multiActivity);
                ViewAnimations.shakeHorizontal(v).start();
                return;
            }

            // If so, we check the bonus type
            if (fragment.bonusUsable.get(tag)) {
                fragment.player.decCoins(cost);
                fragment.coinsView.setText(Integer.toString(fragment.player.getCoins()));

                if (tag.equals("5050"))
                    fragment.currentFragment.dimWrongChoices();
                else if (tag.equals("freeze"))
                    fragment.session.sendBonus("bonusFreeze");

                ViewAnimations.shake(v).start();
                fragment.bonusUsable.put(tag, false);
                BonusHelper.showBonusTooltip(tag, fragment.multiActivity);
                fragment.multiActivity.app.savePlayer(fragment.player);
                fragment.dimUnaffordableBonuses();
                Analytics.sendClick("bn-" + tag);
            }
        }
    }
}
