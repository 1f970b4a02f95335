package com.pelrenia.timequiz;

import b.a.a.e;
import b.a.a.j;
import b.a.a.l;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.PremiumPurchasedEvent;
import com.pelrenia.timequiz.model.Player;

/**
 * Coins for the store item are added on every purchase. The premium flag is set only for
 * "pck_premium_md". The player is saved through savePlayer. PremiumPurchasedEvent is
 * posted for every purchase.
 */
final class PurchaseListener implements e
{
    final Player player;
    final int coins;
    final GlobalState state;

    @Override
    public void a(l purchase, j result)
    {
        if (purchase.b().equals("pck_premium_md"))
            player.isPremium(true);
        player.incCoins(coins);
        state.savePlayer(player);
        EventBus.getDefault().post(new PremiumPurchasedEvent());
    }

    PurchaseListener(Player player, int coins, GlobalState state)
    {
        this.player = player;
        this.coins = coins;
        this.state = state;
    }
}
