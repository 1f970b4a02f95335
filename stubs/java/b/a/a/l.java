// Stands in for the in-app billing purchase.
package b.a.a;

public class l {
    final String sku;

    l(String sku) { this.sku = sku; }

    public String b() { return sku; }
}
