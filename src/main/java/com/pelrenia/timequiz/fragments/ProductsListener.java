/*
 * Receives the store's product query result and adds one row per product that inventory knows
 * about, in the order of fragment.products, then dismisses the loading cover. When result.c() is
 * true, it only shows the failure message. A null inventory adds nothing and leaves the cover up.
 */
package com.pelrenia.timequiz.fragments;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.a.a.i;
import b.a.a.j;
import b.a.a.k;
import b.a.a.n;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.StringIds;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.model.StoreItem;
import com.pelrenia.timequiz.views.MTextView;

class ProductsListener implements i {
    final StoreFragment fragment;

    ProductsListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j result, k inventory) {
        if(result.c()) {
            fragment.activity7.loadingCover.setMessage(fragment.getString(R.string.RequestFailedMessage));
        } else if(inventory != null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin separates consecutive rows, and every added row shares this params
            // object.
            params.setMargins(0,
                    fragment.getResources().getDimensionPixelOffset(R.dimen.store_item_vertical_space), 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            for(StoreItem product : fragment.products) {
                n skuDetail = inventory.a(product.getIdStore());
                // Products for which inventory.a returns null are skipped.
                if(skuDetail != null) {
                    // The premium pack uses its own popup layout and is shown only to players who
                    // aren't premium yet. Its buy button gets the shared click listener.
                    if(product.getIdStore().equals("pck_premium_md")) {
                        if(!fragment.activity7.player.isPremium()) {
                            // Inflated without a parent, so the params passed to addView decide
                            // its layout.
                            LinearLayout newProduct = (LinearLayout) inflater.inflate(R.layout.popup_premium, null, false);
                            Button button = (Button) newProduct.findViewById(R.id.popup_buy);
                            button.setText(skuDetail.b());
                            button.setOnClickListener(fragment.itemClickListener);
                            fragment.container.addView(newProduct, params);
                        }
                    } else {
                        LinearLayout newProduct = (LinearLayout) inflater.inflate(R.layout.store_nonfree_element, fragment.container, false);

                        ImageView icon = (ImageView) newProduct.findViewById(R.id.icon);
                        MTextView title = (MTextView) newProduct.findViewById(R.id.title);
                        MTextView price = (MTextView) newProduct.findViewById(R.id.price);

                        // ItemClickListener reads this tag as the store id.
                        newProduct.setTag(product.getIdStore());

                        // Index 0 names the icon drawable and index 1 the price background, both
                        // looked up in DrawableIds.
                        String[] skuImages = product.getImagesEnabled();
                        icon.setImageResource(ResourceLookup.getResourceId(skuImages[0], DrawableIds.class));

                        // The title string resource is named after the store id plus "Title".
                        title.setText(ResourceLookup.getResourceId(product.getIdStore() + "Title", StringIds.class));

                        price.setBackgroundResource(ResourceLookup.getResourceId(skuImages[1], DrawableIds.class));
                        price.setText(skuDetail.b());
                        newProduct.setOnClickListener(fragment.itemClickListener);

                        fragment.container.addView(newProduct, params);
                    }
                }
            }
            // Dismissed only if the cover exists and is still showing.
            if(fragment.activity7.loadingCover != null && fragment.activity7.loadingCover.isShowing())
                fragment.activity7.loadingCover.dismiss();
        }
    }
}
