// Stands in for the app's billing helper: the billing stand-in b.a.a.d (BillingHelper.paid switches purchases to paid).
package billing.iab.util;

import android.content.Intent;

public class BillingHelper extends b.a.a.d {
    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
