/*
 * Shows the paid store items inside a StoreActivity. Creating the view shows the loading cover and
 * starts billing setup. An InventoryLoadedEvent from the default EventBus then triggers one
 * product query, whose ProductsListener adds the rows and dismisses the cover. ItemClickListener
 * uses findProduct to map a tapped row back to its StoreItem.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.StoreActivity;
import com.pelrenia.timequiz.events.InventoryLoadedEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.model.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment {

    StoreActivity activity7;
    ViewGroup container;
    View.OnClickListener itemClickListener = new ItemClickListener(this);
    List<StoreItem> products;
    private boolean loading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity7 = (StoreActivity)activity;
        // Products are read from the global game entity on each attach.
        products = GlobalState.getInstance().getGameEntity().getStoreItems();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenName = "Store-nonFree";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        container = (ViewGroup)inflater.inflate(R.layout.fragment_store, rootContainer, false);
        if(!activity7.isFinishing())
            activity7.loadingCover.show();
        return container;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Reset on every view creation so the next InventoryLoadedEvent queries again.
        loading = false;
        activity7.app.setupBilling();
    }

    public void onEvent(@SuppressWarnings("unused") InventoryLoadedEvent event) {
        requestProducts();
    }

    private void requestProducts() {
        // Only the first event after the view is created sends a query, and later ones are
        // ignored.
        if(!loading) {
            loading = true;
            activity7.app.getBillingHelper().b();
            try {
                activity7.app.getBillingHelper().a(true, productIds(products), new ProductsListener(this));
            } catch (IllegalStateException e) {
                Analytics.sendError(e.getMessage());
            }
        }
    }

    /**
     * Returns the store ids in the same order as the items.
     */
    private List<String> productIds(List<StoreItem> products2) {
        List<String> productIds = new ArrayList<>(products2.size());
        for(StoreItem item : products2) {
            productIds.add(item.getIdStore());
        }
        return productIds;
    }

    /**
     * A linear search by store id that returns null if none matches.
     */
    StoreItem findProduct(String skuName) {
        for(StoreItem storeItem : products) {
            if(storeItem.getIdStore().equals(skuName)) {
                return storeItem;
            }
        }
        return null;
    }
}
