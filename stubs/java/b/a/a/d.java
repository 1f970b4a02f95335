// Stands in for the in-app billing helper: setup succeeds, the inventory prices every asked-for product, purchases answer unpaid unless paid is set.
package b.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class d {
    /** Every purchase answers unpaid (a failed result) unless a test's own call sets this true (reset it after). */
    public static boolean paid;

    /** Setup: answers success. */
    public void a(h listener) {
        post(() -> listener.a(new j(0, "Setup successful.")));
    }

    /** Ends a running asynchronous operation; nothing runs long here. */
    public void b() {
    }

    /** Inventory: the n-th asked-for product (from 0) costs "n.99 €". */
    public void a(boolean querySkuDetails, List<String> skus, i listener) {
        final k inventory = new k();
        for (int idx = 0; idx < skus.size(); idx++)
            inventory.skus.put(skus.get(idx), new n(idx + ".99 \u20ac"));
        post(() -> listener.a(new j(0, "Inventory refresh successful."), inventory));
    }

    /** Purchase flow: answers a failed result and no purchase unless paid. */
    public void a(Activity activity, String sku, int requestCode, g listener, String payload) {
        final boolean ok = paid;
        post(() -> listener.a(ok ? new j(0, "Success") : new j(1, "Not paid"), ok ? new l(sku) : null));
    }

    /** Consume: answers success. */
    public void a(l purchase, e listener) {
        post(() -> listener.a(purchase, new j(0, "Successful consume of sku " + purchase.b())));
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
