// Stands in for the in-app billing product details.
package b.a.a;

public class n {
    final String price;

    n(String price) { this.price = price; }

    /** The price text. */
    public String b() { return price; }
}
