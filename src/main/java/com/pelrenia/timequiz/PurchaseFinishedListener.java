/*
 * Purchase-finish callback built in buyPremiumPackage: when result.c() is true it only logs the
 * result; otherwise it passes the purchase and listener, a PurchaseListener there, on to helper.a.
 */
package com.pelrenia.timequiz;

import android.util.Log;

import b.a.a.d;
import b.a.a.e;
import b.a.a.j;
import b.a.a.l;

final class PurchaseFinishedListener implements b.a.a.g
{
    final d helper;
    final e listener;

    @Override
    public void a(j result, l purchase)
    {
        Log.d("StoreManager", "onIabPurchaseFinished");
        if (result.c())
        {
            Log.d("StoreManager", (new StringBuilder()).append("Error purchasing: ").append(result).toString());
        } else
        {
            helper.a(purchase, listener);
        }
    }

    PurchaseFinishedListener(d helper, e listener)
    {
        this.helper = helper;
        this.listener = listener;
    }
}
