// Stands in for the in-app billing inventory.
package b.a.a;

import java.util.HashMap;
import java.util.Map;

public class k {
    final Map<String, n> skus = new HashMap<>();

    /** The product's details, or null when it was not asked for. */
    public n a(String sku) { return skus.get(sku); }
}
