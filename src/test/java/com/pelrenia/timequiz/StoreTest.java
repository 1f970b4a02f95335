/*
 * Robolectric tests of the store for a signed-in player: the products it lists, coins and premium
 * granted only when BillingHelper.paid is set, and the rewards on the free-coins page. openStore
 * asks the menu to start the store, then builds the store from the intent it recorded and returns
 * the controller, so a test can pause and resume it. Each test reads the player's starting coins
 * and checks every change against that value, both in the player and in the top bar.
 */
package com.pelrenia.timequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import billing.iab.util.BillingHelper;

import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.activities.StoreActivity;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.LongMapList;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.Topbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {
    /** Opens the store from the menu as Android would, keeping its controller for pause and resume. */
    static ActivityController<StoreActivity> openStore(Activity menu) {
        ((MenuActivity) menu).startStore(null);
        // Robolectric only records the started intent, so the store is built from that intent;
        // setup runs it through to resumed.
        return Robolectric.buildActivity(StoreActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    static String coinsShown(StoreActivity store) {
        // The coin balance is shown as text in the top bar's right view.
        return ((TextView) ((Topbar) store.findViewById(R.id.topbar)).rightView).getText().toString();
    }

    /** Store page: rows from the inventory, purchases unpaid unless the stand-in is set paid. */
    @Test
    public void storeListsProductsAndPaysOnlyPaidPurchases() {
        StoreActivity store = openStore(signInAsGuest()).get();
        Player player = store.player;
        // This starting balance is the base for every coin check below.
        int coins = player.getCoins();
        // The store fills in after it opens; the premium popup appearing marks the page as loaded.
        waitUntil(() -> store.findViewById(R.id.popup_premium) != null);
        View list = store.findViewById(R.id.container);
        assertFalse(store.loadingCover.isShowing());
        assertEquals(String.valueOf(coins), coinsShown(store));
        // The list shows the free-coins entry, four coin packs with their prices, then the premium
        // offer with its four perks at 4.99.
        assertEquals("Free coins\n100 coins\n0.99 \u20ac\n300 coins\n1.99 \u20ac\n800 coins\n2.99 \u20ac\n"
                + "3000 coins\n3.99 \u20ac\nTwice the experience\nTwice the coins\nNo ads\nAll your statistics\n4.99 \u20ac\n", visibleTexts(list));
        View pack = list.findViewWithTag("pck_300");
        assertEquals(R.drawable.icn_credit_store,
                shadowOf(((ImageView) pack.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // With BillingHelper.paid unset, buying the pack and then premium must leave the balance
        // and the premium flag unchanged.
        pack.performClick();
        store.findViewById(R.id.popup_buy).performClick();
        waitUntil(() -> true);
        assertEquals(coins, player.getCoins());
        assertFalse(player.isPremium());

        // The finally block clears the static flag again, so later tests see unpaid purchases even
        // if an assertion here fails.
        BillingHelper.paid = true;
        try {
            pack.performClick();
            // The pack adds its 300 coins.
            waitUntil(() -> player.getCoins() == coins + 300);
            store.findViewById(R.id.popup_buy).performClick();
            waitUntil(() -> player.isPremium());
        } finally {
            BillingHelper.paid = false;
        }
        // The total is 800: 300 from the pack and the other 500 from buying premium.
        assertEquals(coins + 800, store.app.getPlayer().getCoins());
        assertEquals(String.valueOf(coins + 800), coinsShown(store));
        // Once the player has premium, the premium popup is hidden.
        assertEquals(View.GONE, store.findViewById(R.id.popup_premium).getVisibility());

        // Without Facebook the free-coins page asks the player to connect and pays nothing.
        store.onClickSwitchStoreFree(null);
        waitUntil(() -> store.findViewById(R.id.share) != null);
        store.findViewById(R.id.share).performClick();
        waitUntil(() -> true);
        assertEquals(store.getString(R.string.please_connect_with_fb), ShadowToast.getTextOfLatestToast());
        assertEquals(coins + 800, player.getCoins());

        // Back returns to the store, now without the premium offer.
        store.onBackPressed();
        // Back is done when the free-coins page's share button is gone and the pack rows are back.
        waitUntil(() -> store.findViewById(R.id.share) == null && list.findViewWithTag("pck_100") != null);
        assertFalse(visibleTexts(list).contains("4.99"));
        // The premium offer is removed from the list, not just hidden.
        assertNull(store.findViewById(R.id.popup_premium));
    }

    /** Free-coins page for a Facebook player; invites skip friends invited in the last three days. */
    @Test
    public void freeCoinsPagePaysEachReward() {
        Activity menu = signInWithFacebook();
        GlobalState app = ((MenuActivity) menu).app;
        long now = System.currentTimeMillis();
        // As the app reads it back from its preferences: friend 2 invited a day ago, friend 3 four days ago.
        app.setInvitedFriends(ServerApi.gson.fromJson("[{\"100000000000002\":" + (now - 86400000L) + "},"
                + "{\"100000000000003\":" + (now - 4 * 86400000L) + "}]", LongMapList.class));

        // The controller is kept so the store can be paused and resumed at the end.
        ActivityController<StoreActivity> controller = openStore(menu);
        StoreActivity store = controller.get();
        Player player = store.player;
        int coins = player.getCoins();
        store.onClickSwitchStoreFree(null);
        waitUntil(() -> store.findViewById(R.id.invite) != null);

        store.findViewById(R.id.invite).performClick();
        // An invite pays 20 coins and adds one entry to the invited list, which goes from 2
        // entries to 3.
        waitUntil(() -> player.getCoins() == coins + 20);
        assertEquals(String.valueOf(coins + 20), coinsShown(store));
        assertEquals(3, app.getInvitedFriends().size());
        store.findViewById(R.id.invite).performClick();
        waitUntil(() -> true);
        // A second invite straight away pays nothing.
        assertEquals(coins + 20, player.getCoins());

        store.findViewById(R.id.share).performClick();
        // Sharing pays another 20, bringing the gain to 40.
        waitUntil(() -> player.getCoins() == coins + 40);
        assertEquals(String.valueOf(coins + 40), coinsShown(store));

        int[] ids = { R.id.review, R.id.like, R.id.follow, R.id.plus_one };
        // These rewards add up to 60, so the final balance is coins + 100.
        int[] pays = { 20, 15, 15, 10 };
        int total = coins + 40;
        for (int i = 0; i < ids.length; i++) {
            store.findViewById(ids[i]).performClick();
            total += pays[i];
            // Each reward is credited at once on the click, with no wait.
            assertEquals(total, player.getCoins());
            Intent page = shadowOf(store).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // No app here opens the Facebook page, so it opens on the web.
            if (ids[i] == R.id.like) assertEquals(store.getString(R.string.facebookPageWebURI), page.getDataString());
        }
        // After pause and resume, the four one-time buttons stay disabled while invite stays
        // enabled, and the balance still shows the full total.
        controller.pause().resume();
        waitUntil(() -> true);
        assertEquals(String.valueOf(total), coinsShown(store));
        for (int id : ids) assertFalse(store.findViewById(id).isEnabled());
        assertTrue(store.findViewById(R.id.invite).isEnabled());
    }
}
