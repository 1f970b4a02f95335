/*
 * Buys the store item whose id is the clicked view's tag through RewardManager, using the store
 * activity's billing helper and player, then sends a "store-" click to Analytics.
 */
package com.pelrenia.timequiz.fragments;

import android.view.View;

import com.pelrenia.timequiz.RewardManager;
import com.pelrenia.timequiz.helpers.Analytics;

class ItemClickListener implements View.OnClickListener {

    private final StoreFragment owner;

    ItemClickListener(StoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String id = (String)v.getTag();
        RewardManager.buyPremiumPackage(owner.findProduct(id), owner.activity7.app.getBillingHelper(),
                owner.activity7, owner.activity7.player);

        Analytics.sendClick("store-" + id);
    }
}
